/*
 * Checks a shop's detail screen: the counters it shows, the services, team, review and repair
 * screens its rows open, and dialling the shop. It also covers a shop with no phone and a shop the
 * server cannot find. openShop reaches a shop through the home screen and the shop list, and waits
 * for the 评价( label as the sign that the details have loaded. Every screen a row opens is followed
 * from the same store activity, which drives each step.
 */
package com.draritra.user.module.conserve.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.draritra.user.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	/** Home → 到店保养 → the shop showing that name; returns its detail screen once loaded. */
	static Activity openShop(String name) throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.linear_cdby).performClick();
		Activity list = AppTestSupport.follow(main);
		AppTestSupport.waitForText(list, "西湖汽车保养中心");
		// Scrolling to the end first lets shops on a later page load before the test waits for the
		// name.
		ConserveActivityTest.scrollToEnd(list);
		AppTestSupport.waitForText(list, name);
		AppTestSupport.tapText(list, name);
		Activity store = AppTestSupport.follow(list);
		AppTestSupport.waitForText(store, "评价(");
		return store;
	}

	@Test
	public void aShopsDetailsServicesTeamReviewsAndRepairs() throws Exception {
		Activity store = openShop("西湖汽车保养中心");
		// The count in the label must match the two reviews listed further down.
		AppTestSupport.waitForText(store, "评价(2)");
		assertEquals("4.8", text(store, R.id.tv_score));
		assertEquals("2", text(store, R.id.tv_mender_num));
		assertEquals("2", text(store, R.id.tv_mend_num));

		store.findViewById(R.id.in_project).performClick();
		Activity services = AppTestSupport.follow(store);
		AppTestSupport.waitForText(services, "大保养");
		AppTestSupport.waitForText(services, "小保养");
		// 上门小保养 is not among the shop's services, but it does appear on the team member's page
		// below.
		assertFalse(AppTestSupport.describe(services).contains("上门小保养"));

		store.findViewById(R.id.in_team).performClick();
		Activity team = AppTestSupport.follow(store);
		AppTestSupport.waitForText(team, "王建国");
		AppTestSupport.waitForText(team, "李明");
		AppTestSupport.tapText(team, "王建国");
		AppTestSupport.waitForText(AppTestSupport.follow(team), "上门小保养");

		store.findViewById(R.id.in_evaluate).performClick();
		Activity reviews = AppTestSupport.follow(store);
		AppTestSupport.waitForText(reviews, "保养很专业，价格透明");
		AppTestSupport.waitForText(reviews, "环境不错，等待时间稍长");

		store.findViewById(R.id.linear_mend_num).performClick();
		Activity repairs = AppTestSupport.follow(store);
		AppTestSupport.waitForText(repairs, "宝马3系 2017款 320Li 时尚型");
		AppTestSupport.waitForText(repairs, "奥迪A4L 2016款 35 TFSI 自动标准型");
		// There are exactly two rows, matching the repair count of 2 shown on the store screen.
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
		// For a shop without a phone number, the phone row answers with this toast.
		assertEquals("厂店未开通手机号", AppTestSupport.toast());
	}

	@Test
	public void theRowsOfAShopThatFailedToLoadOpenNothing() throws Exception {
		// Opens the detail screen directly with extras, using a shop id the server reports as
		// missing, as the 厂店不存在 toast shows.
		Bundle data = new Bundle();
		data.putInt("factoryShopId", 99);
		data.putInt("serviceType", 1);
		Activity store = AppTestSupport.open(StoreDetailActivity.class, data);
		AppTestSupport.waitForToast("厂店不存在");
		store.findViewById(R.id.in_phone).performClick();
		store.findViewById(R.id.in_address).performClick();
		store.findViewById(R.id.in_team).performClick();
		// None of the three rows starts a screen or a dial intent once loading has failed.
		assertNull(shadowOf(store).getNextStartedActivity());
	}
}
