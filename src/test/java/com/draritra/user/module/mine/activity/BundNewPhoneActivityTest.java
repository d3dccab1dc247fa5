/*
 * Rebinds a fresh user's mobile through the account screen using an SMS code, and checks that a
 * taken number, an empty code and a wrong code are all refused. setUp creates the user and opens
 * the bind screen. The helpers fill its fields and request a code, and the results are checked on
 * the account screen, in DataModule and in the backend store.
 */
package com.draritra.user.module.mine.activity;

import android.app.Activity;
import android.widget.TextView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.common.data.DataModule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.draritra.user.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BundNewPhoneActivityTest {

	private JsonObject user;
	private Activity account;
	private Activity bind;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new user, so changing its mobile never touches the seeded accounts.
		user = AccountTestSupport.newUser("abc123", true);
		account = AppTestSupport.openFromMine(AppTestSupport.home(user.get("id").getAsInt()), R.id.rel_mine_useinfo);
		account.findViewById(R.id.rel_account).performClick();
		bind = AppTestSupport.follow(account);
	}

	@Test
	public void bindsANewMobileWithAnSmsCode() throws Exception {
		// The bind screen first shows the user's current mobile.
		assertEquals(user.get("mobile").getAsString(), text(bind, R.id.tv_old_phone));
		String mobile = AccountTestSupport.freeMobile();
		sendCode(mobile);
		// Reads the code the backend sent to that number and types it in.
		setText(R.id.et_message, AccountTestSupport.sentCode(mobile));
		bind.findViewById(R.id.btn_mend).performClick();

		// After going back, the account screen, the logged-in user and the stored user must all
		// show the new number.
		AppTestSupport.back(account, bind);
		assertEquals(mobile, text(account, R.id.tv_account_detail));
		assertEquals(mobile, DataModule.getInstance().getLoginUserInfo().getMobile());
		assertEquals(mobile, AccountTestSupport.storedUser(user.get("id").getAsInt()).get("mobile").getAsString());
	}

	@Test
	public void refusesATakenMobileAnEmptyCodeAndAWrongCode() throws Exception {
		// 13800000002 is already registered, so asking for a code for it is refused by the
		// backend.
		setText(R.id.et_phone, "13800000002");
		bind.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast("该手机号已注册");

		String mobile = AccountTestSupport.freeMobile();
		sendCode(mobile);
		// With the code field empty, the refusal toast comes at once without a request, so it is
		// read without waiting.
		bind.findViewById(R.id.btn_mend).performClick();
		assertEquals(bind.getString(R.string.regist_code), AppTestSupport.toast());
		// Appending "1" makes a code that can never match the one sent.
		setText(R.id.et_message, AccountTestSupport.sentCode(mobile) + "1");
		bind.findViewById(R.id.btn_mend).performClick();
		AppTestSupport.waitForToast("验证码错误");
		assertFalse(bind.isFinishing());
		// Every refusal must leave the stored mobile unchanged.
		assertEquals(user.get("mobile").getAsString(), AccountTestSupport.storedUser(user.get("id").getAsInt()).get("mobile").getAsString());
	}

	/**
	 * Waits for the sent-code toast, so the backend has a code for this number before sentCode is
	 * read.
	 */
	private void sendCode(String mobile) throws Exception {
		setText(R.id.et_phone, mobile);
		bind.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast(bind.getString(R.string.regist_sended_vcode));
	}

	private void setText(int id, String text) {
		((TextView) bind.findViewById(id)).setText(text);
	}
}
