/*
 * Drives the app through Robolectric from the home screen to a mender's page, then checks his
 * services, title, reviews, the follow toggle and his profile screen. The static openMender helper
 * starts the local backend's screens in order (home, mender list, detail) and is reused by
 * MenderServiceActivityTest, so its assertions also guard that test's setup.
 */
package com.draritra.user.module.mender.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenderDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	/** Home → 找技师 → the mender showing that name; returns his page once loaded. */
	static Activity openMender(int userId, String name) throws Exception {
		// Each step hands the screen it just opened to the next call, so the clicks must run in
		// this order.
		Activity main = AppTestSupport.home(userId);
		main.findViewById(R.id.linear_jsjt).performClick();
		Activity menders = AppTestSupport.follow(main);
		AppTestSupport.waitForText(menders, name);
		// The seeded backend holds five menders, so the list must show exactly five rows.
		assertEquals(5, ((ListView) menders.findViewById(R.id.listView)).getCount());
		AppTestSupport.tapText(menders, name);
		Activity detail = AppTestSupport.follow(menders);
		assertTrue(detail instanceof MenderDetailActivity);
		return detail;
	}

	@Test
	public void browseMendersAndViewOneFollowHimAndReadHisProfile() throws Exception {
		Activity detail = openMender(1, "王建国");
		AppTestSupport.waitForText(detail, "上门小保养");
		AppTestSupport.waitForText(detail, "上门大保养");
		AppTestSupport.waitForText(detail, "高级技师");
		final ListView reviews = (ListView) detail.findViewById(R.id.listView);
		// Reviews load after the profile, so the test polls until at least three rows exist before
		// scrolling.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reviews.getCount() >= 3;
			}
		});
		// his reviews below his profile, newest first: the oldest one ends the list
		reviews.setSelection(reviews.getCount() - 1);
		AppTestSupport.waitForText(detail, "王师傅技术过硬");

		Button follow = (Button) detail.findViewById(R.id.btn_right);
		assertEquals("关注技师", follow.getText().toString());
		// Each tap flips the button between follow and unfollow, and shows a matching toast.
		follow.performClick();
		assertEquals("关注成功", AppTestSupport.toast());
		assertEquals("取消关注", follow.getText().toString());
		follow.performClick();
		assertEquals("取消关注", AppTestSupport.toast());
		assertEquals("关注技师", follow.getText().toString());

		// The info row opens a separate profile screen that holds his age, address and car brands.
		detail.findViewById(R.id.rel_info).performClick();
		Activity info = AppTestSupport.follow(detail);
		AppTestSupport.waitForText(info, "42岁,男,15年工龄,其他");
		AppTestSupport.waitForText(info, "杭州市西湖区文三路120号");
		AppTestSupport.waitForText(info, "奥迪、大众");
	}
}
