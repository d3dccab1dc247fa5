/*
 * Opens the account screen from the Mine tab and checks two things: a seeded user's name and sex
 * appear on the profile, and logging out finishes both the account and home screens, opens the
 * login screen and clears the login state in DataModule.
 */
package com.draritra.user.module.mine.activity;

import android.app.Activity;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.module.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void aSeededUsersProfileShowsHerSex() throws Exception {
		// User 2 is seeded as 李娜 with sex set to female.
		Activity account = AppTestSupport.openFromMine(AppTestSupport.home(2), R.id.rel_mine_useinfo);
		account.findViewById(R.id.rel_username).performClick();
		Activity info = AppTestSupport.follow(account);
		assertEquals("李娜", AppTestSupport.text(info, R.id.et_name));
		assertEquals(info.getString(R.string.basic_sex_female), AppTestSupport.text(info, R.id.mine_sex_detail));
	}

	@Test
	public void logOutClosesTheHomeScreenAndOpensTheLogin() throws Exception {
		MainTabActivity main = AppTestSupport.home(1);
		Activity account = AppTestSupport.openFromMine(main, R.id.rel_mine_useinfo);

		// Exiting must finish the home screen as well as the account screen, and must clear both
		// the logged-in flag and the stored user.
		account.findViewById(R.id.btn_exit).performClick();

		assertTrue(AppTestSupport.follow(account) instanceof LoginActivity);
		assertTrue(account.isFinishing());
		assertTrue(main.isFinishing());
		assertFalse(DataModule.getInstance().isLogined());
		assertNull(DataModule.getInstance().getLoginUserInfo());
	}
}
