/*
 * Exercises the forgotten-password screen reached from the login screen. The flow sends an SMS
 * code to a registered mobile, types it with a new password, and lands on the home tabs logged in.
 * setUp makes the account with password old123 and opens the screen fresh for each test, and
 * text() fills its fields. The second test checks each refusal in turn and that the stored
 * password is left as it was.
 */
package com.draritra.user.module.register.activity;

import android.app.Activity;
import android.widget.TextView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.common.data.DataModule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindBackPwdStepActivityTest {

	private JsonObject user;
	private Activity find;

	@Before
	public void setUp() throws Exception {
		user = AccountTestSupport.newUser("old123", true);
		// Following the launched activity gives the login screen, from which the forgot-password
		// link opens the screen under test.
		Activity login = AppTestSupport.follow(AppTestSupport.launch());
		login.findViewById(R.id.login_tv_newpwd).performClick();
		find = AppTestSupport.follow(login);
	}

	@Test
	public void setsANewPasswordWithAnSmsCodeAndLogsIn() throws Exception {
		String mobile = user.get("mobile").getAsString();
		text(R.id.et_phone, mobile);
		find.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast(find.getString(R.string.regist_sended_vcode));
		// The code is read back as recorded for this mobile, so the send request must have gone
		// out first.
		text(R.id.et_message, AccountTestSupport.sentCode(mobile));
		text(R.id.et_password, "new456");
		find.findViewById(R.id.btn_mend).performClick();

		assertTrue(AppTestSupport.follow(find) instanceof MainTabActivity);
		assertTrue(DataModule.getInstance().isLogined());
		assertEquals(mobile, DataModule.getInstance().getLoginUserInfo().getMobile());
		// The car stored for the account must be loaded as part of logging in, not only the user's
		// details.
		assertEquals("丰田", DataModule.getInstance().getUserCar().getBrandName());
	}

	@Test
	public void refusesAnUnknownMobileAShortPasswordAndAWrongCode() throws Exception {
		text(R.id.et_phone, AccountTestSupport.freeMobile());
		find.findViewById(R.id.tv_message).performClick();
		// An unknown mobile is refused by the server's reply, so this toast is waited for rather
		// than read at once.
		AppTestSupport.waitForToast("该手机号未注册");

		String mobile = user.get("mobile").getAsString();
		text(R.id.et_phone, mobile);
		find.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast(find.getString(R.string.regist_sended_vcode));
		// A five-character password is refused before the code is checked, and that toast is read
		// at once instead of being waited for.
		text(R.id.et_password, "new45");
		text(R.id.et_message, AccountTestSupport.sentCode(mobile));
		find.findViewById(R.id.btn_mend).performClick();
		assertEquals(find.getString(R.string.check_register_pwmin6), AppTestSupport.toast());

		text(R.id.et_password, "new456");
		// Appending a digit makes the code wrong while the password is now valid, so only the code
		// check can fail.
		text(R.id.et_message, AccountTestSupport.sentCode(mobile) + "1");
		find.findViewById(R.id.btn_mend).performClick();
		AppTestSupport.waitForToast("验证码错误");
		assertNull(shadowOf(find).getNextStartedActivity());
		// The stored account still holds the password that setUp gave it.
		assertEquals("old123", AccountTestSupport.storedUser(user.get("id").getAsInt()).get("password").getAsString());
	}

	private void text(int id, String text) {
		((TextView) find.findViewById(id)).setText(text);
	}
}
