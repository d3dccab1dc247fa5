/*
 * Checks the login screen reached from the app launch: password login, the local and server checks
 * that refuse bad input, and quick login through QQ and WeChat. The QQ and WeChat paths take their
 * openid from system properties that the test sets. tearDown clears them because system properties
 * last for the whole JVM and would leak into later tests. Each test then reads the logged-in user
 * and car through DataModule.
 */
package com.draritra.user.module.login.activity;

import android.app.Activity;
import android.widget.EditText;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.common.data.DataModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private Activity login;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// A fresh launch with no one logged in lands on the login screen, as
		// SplashScreenActivityTest checks.
		login = AppTestSupport.follow(AppTestSupport.launch());
	}

	@After
	public void tearDown() {
		System.clearProperty("carapp.qq.openid");
		System.clearProperty("carapp.wechat.openid");
	}

	@Test
	public void logsInWithMobileAndPassword() throws Exception {
		enter("13800000002", "654321");
		login.findViewById(R.id.login_btn).performClick();

		// A successful login opens the tab screen and finishes the login screen, so back does not
		// return to it.
		assertTrue(AppTestSupport.follow(login) instanceof MainTabActivity);
		assertTrue(login.isFinishing());
		assertTrue(DataModule.getInstance().isLogined());
		assertEquals("13800000002", DataModule.getInstance().getLoginUserInfo().getMobile());
		// The user's car comes with the login, so its brand is already stored.
		assertEquals("宝马", DataModule.getInstance().getUserCar().getBrandName());
	}

	@Test
	public void refusesABadMobileAnEmptyPasswordAndAWrongPassword() throws Exception {
		// 1380000 has only seven digits, so the phone check refuses it before the password is
		// looked at.
		enter("1380000", "654321");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(login.getString(R.string.login_check_phone), AppTestSupport.toast());

		// A password made only of spaces fails the password check, so blanks count as empty.
		enter("13800000002", "  ");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(login.getString(R.string.login_check_pwd), AppTestSupport.toast());

		enter("13800000002", "123456");
		login.findViewById(R.id.login_btn).performClick();
		// A well-formed but wrong password reaches the server. Its 密码错误 reply shows as a toast and
		// starts nothing.
		AppTestSupport.waitForToast("密码错误");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(DataModule.getInstance().isLogined());
	}

	@Test
	public void quickLoginWithQQLogsInTheUserBoundToThatQQ() throws Exception {
		// With this openid set, the QQ button logs in the account bound to it. Without it, the
		// last test shows the login is reported as cancelled.
		System.setProperty("carapp.qq.openid", "qq-openid-0001");
		login.findViewById(R.id.ibtn_qq).performClick();

		assertTrue(AppTestSupport.follow(login) instanceof MainTabActivity);
		assertTrue(DataModule.getInstance().isLogined());
		assertEquals("13800000001", DataModule.getInstance().getLoginUserInfo().getMobile());
		assertEquals("奥迪", DataModule.getInstance().getUserCar().getBrandName());
	}

	@Test
	public void quickLoginWithWeChatLogsInTheUserBoundToThatWeChat() throws Exception {
		System.setProperty("carapp.wechat.openid", "wx-openid-0002");
		login.findViewById(R.id.ibtn_weixin).performClick();
		// WeChat goes through an intermediate screen, which in turn opens the tab screen.
		Activity weChat = AppTestSupport.follow(login);

		assertTrue(AppTestSupport.follow(weChat) instanceof MainTabActivity);
		assertTrue(login.isFinishing());
		assertEquals("13800000002", DataModule.getInstance().getLoginUserInfo().getMobile());
	}

	@Test
	public void quickLoginStopsWhenQQIsCancelledOrWeChatIsMissing() throws Exception {
		// No openid property is set here, so QQ reports a cancelled login and WeChat reports that
		// it is not installed.
		login.findViewById(R.id.ibtn_qq).performClick();
		assertEquals(login.getString(R.string.login_canceled), AppTestSupport.toast());

		login.findViewById(R.id.ibtn_weixin).performClick();
		assertEquals(login.getString(R.string.wx_install_first), AppTestSupport.toast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(DataModule.getInstance().isLogined());
	}

	/**
	 * Replaces the text in both fields, so each call within a test starts from fresh values.
	 */
	private void enter(String mobile, String password) {
		((EditText) login.findViewById(R.id.edittext_username)).setText(mobile);
		((EditText) login.findViewById(R.id.edittext_password)).setText(password);
	}
}
