/*
 * Recommends the app to a friend's mobile from the Mine tab as user 1, and checks the empty-number
 * and already-registered refusals through their toasts.
 */
package com.draritra.user.module.mine.activity;

import android.app.Activity;
import android.widget.TextView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyRecommedActivityTest {

	private Activity recommend;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		recommend = AppTestSupport.openFromMine(AppTestSupport.home(1), R.id.rel_mine_recommed);
	}

	@Test
	public void recommendsTheAppToAFriendsMobile() throws Exception {
		((TextView) recommend.findViewById(R.id.edittext_phone)).setText(AccountTestSupport.freeMobile());
		recommend.findViewById(R.id.btn_recommed).performClick();

		AppTestSupport.waitForToast("推荐成功，已向1位好友发送邀请短信");
	}

	@Test
	public void refusesAnEmptyMobileAndOneAlreadyRegistered() throws Exception {
		// With the field empty, the check runs in the app and its toast comes at once.
		recommend.findViewById(R.id.btn_recommed).performClick();
		assertEquals(recommend.getString(R.string.check_login_phone), AppTestSupport.toast());

		((TextView) recommend.findViewById(R.id.edittext_phone)).setText("13800000002");
		recommend.findViewById(R.id.btn_recommed).performClick();
		// 13800000002 belongs to a seeded user, so the backend names it in the refusal.
		AppTestSupport.waitForToast("13800000002已是注册用户");
	}
}
