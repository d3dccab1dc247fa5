package com.draritra.user.module.conserve.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.fragment.ConserveFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	/** Home → 到店保养 → the shop showing that name; returns its detail screen once loaded. */
	static Activity openShop(String name) throws Exception {
		Activity main = ConserveFragmentTest.home(1);
		main.findViewById(R.id.linear_cdby).performClick();
		Activity list = AppTestSupport.follow(main);
		ConserveFragmentTest.waitForText(list, "西湖汽车保养中心");
		ConserveActivityTest.scrollToEnd(list);
		ConserveFragmentTest.waitForText(list, name);
		ConserveFragmentTest.tapText(list.getWindow().getDecorView(), name);
		Activity store = AppTestSupport.follow(list);
		ConserveFragmentTest.waitForText(store, "评价(");
		return store;
	}

	@Test
	public void aShopsDetailsServicesTeamReviewsAndRepairs() throws Exception {
		Activity store = openShop("西湖汽车保养中心");
		ConserveFragmentTest.waitForText(store, "评价(2)");
		assertEquals("4.8", text(store, R.id.tv_score));
		assertEquals("2", text(store, R.id.tv_mender_num));
		assertEquals("2", text(store, R.id.tv_mend_num));

		store.findViewById(R.id.in_project).performClick();
		Activity services = AppTestSupport.follow(store);
		ConserveFragmentTest.waitForText(services, "大保养");
		ConserveFragmentTest.waitForText(services, "小保养");
		assertFalse(AppTestSupport.describe(services.getWindow().getDecorView()).contains("上门小保养"));

		store.findViewById(R.id.in_team).performClick();
		Activity team = AppTestSupport.follow(store);
		ConserveFragmentTest.waitForText(team, "王建国");
		ConserveFragmentTest.waitForText(team, "李明");

		store.findViewById(R.id.in_evaluate).performClick();
		Activity reviews = AppTestSupport.follow(store);
		ConserveFragmentTest.waitForText(reviews, "保养很专业，价格透明");
		ConserveFragmentTest.waitForText(reviews, "环境不错，等待时间稍长");

		store.findViewById(R.id.linear_mend_num).performClick();
		Activity repairs = AppTestSupport.follow(store);
		ConserveFragmentTest.waitForText(repairs, "宝马3系 2017款 320Li 时尚型");
		ConserveFragmentTest.waitForText(repairs, "奥迪A4L 2016款 35 TFSI 自动标准型");
		assertEquals(2, ((ListView) repairs.findViewById(R.id.listView)).getCount());

		store.findViewById(R.id.in_phone).performClick();
		Intent dial = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-87650001", dial.getDataString());
	}

	@Test
	public void aShopWithoutAPhoneCannotBeCalled() throws Exception {
		Activity store = openShop("萧山汽车服务站");
		store.findViewById(R.id.in_phone).performClick();
		assertEquals("厂店未开通手机号", ConserveFragmentTest.toast());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
