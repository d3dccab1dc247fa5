/*
 * Robolectric tests of BaseActivity through TitledActivity, a minimal subclass that inflates
 * layout_titlebar and runs initTitle in onCreate, so the title and the blue back button exist
 * before each test.
 */
package com.draritra.user.base.activity;

import android.os.Bundle;

import com.draritra.user.R;
import com.draritra.user.base.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	public static class TitledActivity extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_titlebar);
			initTitle();
		}

		@Override
		public void initTitle() {
			setTitle("标题");
			setTitleLeftBlue();
		}

		@Override
		public void initView() {
		}

		@Override
		public void initData() {
		}

		@Override
		public void setListener() {
		}
	}

	/**
	 * JUnit builds a new test instance for each test method, so each test gets a freshly created
	 * and resumed activity.
	 */
	private final TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

	@Test
	public void failureMessagesAreShownByTheirKind() {
		activity.onFailureCallBack(null, "1");
		assertEquals(activity.getString(R.string.reterror_error), ShadowToast.getTextOfLatestToast());
		activity.onFailureCallBack("java.net.SocketTimeoutException: timeout", "1");
		assertEquals(activity.getString(R.string.reterror_network_java_net_error), ShadowToast.getTextOfLatestToast());
		// OutOfMemoryError text is expected to map to the same network error string as a timeout.
		activity.onFailureCallBack("OutOfMemoryError", "1");
		assertEquals(activity.getString(R.string.reterror_network_java_net_error), ShadowToast.getTextOfLatestToast());
		activity.onFailureCallBack("密码错误", "1");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void titleBarBackButtonFinishes() {
		// btn_left is non-null here only because initTitle called setTitleLeftBlue during
		// onCreate.
		activity.btn_left.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFinishesTheOpenScreens() {
		// exit(false) is expected to finish the activities registered with MyApplication in
		// onCreate, this one included.
		MyApplication.exit(false);
		assertTrue(activity.isFinishing());
	}
}
