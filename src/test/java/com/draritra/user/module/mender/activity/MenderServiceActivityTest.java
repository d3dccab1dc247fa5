/*
 * Books a mender's service as user 2 and checks the booking screen's total, the choice of parts,
 * the time picker, and the order the backend stores before payment. Two tests change the seeded
 * maintenance items in the shared store before opening the booking, then put them back in a
 * finally block so later tests see the seeded data.
 */
package com.draritra.user.module.mender.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.shop.activity.PayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import carapp.server.CarAppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenderServiceActivityTest {

	/**
	 * Kept so tests can read and change the backend's store directly.
	 */
	private CarAppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@Test
	public void bookAMendersServiceAndGoToPayment() throws Exception {
		// All three tests reach the booking through openBooking, so they share the same mender,
		// user and service.
		Activity booking = openBooking();

		// parts chosen by default (328 + 45) plus the service (240)
		AppTestSupport.waitForText(booking, "￥613.0");
		AppTestSupport.waitForText(booking, "服务商：王建国");
		AppTestSupport.waitForText(booking, "服务方式：上门保养");
		AppTestSupport.waitForText(booking, "更换机油滤清器");
		AppTestSupport.waitForText(booking, "宝马3系 2017款 320Li 时尚型");
		// Unchecking the parts leaves only the 240 service fee, and checking them again returns
		// the total to 328 + 45 + 240 = 613.
		booking.findViewById(R.id.check_box).performClick();
		AppTestSupport.waitForText(booking, "￥240.0");
		booking.findViewById(R.id.check_box).performClick();
		AppTestSupport.waitForText(booking, "￥613.0");

		booking.findViewById(R.id.linear_provide).performClick();
		assertTrue(AppTestSupport.follow(booking) instanceof MenderInfoActivity);
		booking.findViewById(R.id.linear_time).performClick();
		// Picks day row 1 and hour row 2, which the next assertion requires to show as 11:00.
		AppTestSupport.pick(R.id.wheel_day, 1, R.id.wheel_hour, 2);
		// Removes the label prefix so only the chosen date and time remain.
		String picked = AppTestSupport.text(booking, R.id.tv_time).substring(booking.getString(R.string.mender_service_time).length());
		assertTrue(picked, picked.endsWith(" 11:00"));

		booking.findViewById(R.id.btn_right).performClick();
		Activity pay = AppTestSupport.follow(booking);
		assertTrue(pay instanceof PayActivity);
		// The pay screen receives the order inside the "data" bundle, and its order number doubles
		// as the store id used below.
		String orderNo = ((ServiceOrderBean) pay.getIntent().getBundleExtra("data").getSerializable("order")).getOrderNO();
		AppTestSupport.waitForText(pay, "订单号：" + orderNo);
		AppTestSupport.waitForText(pay, "应付金额：￥613.00");
		JsonObject order = server.getStore().find("serviceOrders", "id", Integer.parseInt(orderNo));
		assertEquals(2, CarAppServer.getInt(order, "userId"));
		assertEquals(1, CarAppServer.getInt(order, "orderStatus"));
		assertEquals(613.0, order.get("discountPrice").getAsDouble(), 0.001);
		assertEquals("王建国", order.getAsJsonObject("mender").get("name").getAsString());
		// The store keeps the picked time with seconds added, so ":00" is appended before
		// comparing.
		assertEquals(picked + ":00", order.get("serviceTime").getAsString());

		pay.findViewById(R.id.btn_pay).performClick();
		// Paying is not finished in the app, so the button only shows the pay_unfinished toast.
		assertEquals(pay.getString(R.string.pay_unfinished), AppTestSupport.toast());
	}

	@Test
	public void aDefaultPartOfTwoIsChargedTwice() throws Exception {
		// Sets the first part of maintenance item 2 to a quantity of 2 before the booking loads,
		// so the total must count it twice.
		JsonObject filter = server.getStore().find("maintainItems", "id", 2)
				.getAsJsonArray("carParts").get(0).getAsJsonObject();
		filter.addProperty("num", 2);
		try {
			Activity booking = openBooking();
			// 328 + 45 × 2 + 240
			AppTestSupport.waitForText(booking, "￥658.0");
		} finally {
			filter.addProperty("num", 1);
		}
	}

	@Test
	public void anItemWithoutPartsLeavesTheOthersChangeable() throws Exception {
		// An item with an empty carParts array under maintainId 1 checks that a partless item does
		// not block changing the other items' parts.
		JsonObject check = new JsonObject();
		check.addProperty("maintainId", 1);
		check.addProperty("name", "检查底盘");
		check.add("carParts", new JsonArray());
		server.getStore().insert("maintainItems", check);
		try {
			Activity booking = openBooking();
			AppTestSupport.waitForText(booking, "￥613.0");
			AppTestSupport.tapText(booking, "更换机油");
			AppTestSupport.settle();
			// Tapping 更换机油 opens a popup of alternative parts, and the test reads its list.
			View parts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			ListView list = (ListView) parts.findViewById(R.id.listView);
			// Row 1 swaps the 328 part for a 398 one, so the total becomes 398 + 45 + 240 = 683.
			AppTestSupport.rowAt(list, 1).findViewById(R.id.relative).performClick();
			// 398 + 45 + 240
			AppTestSupport.waitForText(booking, "￥683.0");
		} finally {
			// Removes the inserted item by identity so the store keeps only its seeded items.
			server.getStore().list("maintainItems").remove(check);
		}
	}

	/** Opens 王建国's 上门小保养 booking from his detail page. */
	private static Activity openBooking() throws Exception {
		// User 2 opens the page, which is why the stored order's userId must be 2.
		Activity detail = MenderDetailActivityTest.openMender(2, "王建国");
		AppTestSupport.waitForText(detail, "上门小保养");
		AppTestSupport.tapText(detail, "上门小保养");
		return AppTestSupport.follow(detail);
	}
}
