/*
 * Changes a new user's password from the account screen with an SMS code, and checks that a short
 * password and a wrong code are refused. setUp opens the screen and has a code sent to the user's
 * mobile before each test. Results are checked through the toasts, whether the screen finishes,
 * and the password in the backend store.
 */
package com.draritra.user.module.mine.activity;

import android.app.Activity;
import android.widget.TextView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MendPasswordActivityTest {

	private JsonObject user;
	private Activity mend;

	@Before
	public void setUp() throws Exception {
		// The user starts with the password "old123", which the refusal test expects to find
		// unchanged.
		user = AccountTestSupport.newUser("old123", true);
		Activity account = AppTestSupport.openFromMine(AppTestSupport.home(user.get("id").getAsInt()), R.id.rel_mine_useinfo);
		account.findViewById(R.id.rel_password).performClick();
		mend = AppTestSupport.follow(account);
		// The screen shows the account's own mobile, and the code is sent to that number.
		assertEquals(user.get("mobile").getAsString(), ((TextView) mend.findViewById(R.id.tv_phone)).getText().toString());
		mend.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast(mend.getString(R.string.regist_sended_vcode));
	}

	@Test
	public void changesThePasswordWithAnSmsCode() throws Exception {
		setText(R.id.et_password, "new456");
		setText(R.id.et_message, AccountTestSupport.sentCode(user.get("mobile").getAsString()));
		mend.findViewById(R.id.btn_mend).performClick();

		AppTestSupport.waitForToast(mend.getString(R.string.regist_mend_password_success));
		assertTrue(mend.isFinishing());
		assertEquals("new456", storedPassword());
	}

	@Test
	public void refusesAShortPasswordAndAWrongCode() throws Exception {
		String code = AccountTestSupport.sentCode(user.get("mobile").getAsString());
		// "new45" has five characters, one less than the six required by check_register_pwmin6.
		setText(R.id.et_password, "new45");
		setText(R.id.et_message, code);
		mend.findViewById(R.id.btn_mend).performClick();
		// The length check runs in the app before any request, so its toast is read at once.
		assertEquals(mend.getString(R.string.check_register_pwmin6), AppTestSupport.toast());

		setText(R.id.et_password, "new456");
		// A valid password together with a changed code gets as far as the backend, which rejects
		// the code.
		setText(R.id.et_message, code + "1");
		mend.findViewById(R.id.btn_mend).performClick();
		AppTestSupport.waitForToast("验证码错误");
		assertFalse(mend.isFinishing());
		assertEquals("old123", storedPassword());
	}

	/**
	 * Reads the password straight from the backend store, so it bypasses anything cached in the
	 * app.
	 */
	private String storedPassword() throws Exception {
		return AccountTestSupport.storedUser(user.get("id").getAsInt()).get("password").getAsString();
	}

	private void setText(int id, String text) {
		((TextView) mend.findViewById(id)).setText(text);
	}
}
