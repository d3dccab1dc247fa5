/*
 * Covers a team buy from the list through detail, preparation and order to payment, plus the
 * orders hub's team-buy tab and screens whose data failed to load. Each test checks what the
 * screens show and, where an order is placed, what the rule's server store holds afterwards.
 * Screens are reached either by clicking through from home or by opening them directly with the
 * Bundle extras they read.
 */
package com.draritra.user.module.team.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.shop.activity.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Join a team buy and reach its order; see a team-buy order. */
@RunWith(RobolectricTestRunner.class)
public class TeamBuyTest {

	@Rule
	public final AppTestSupport.OwnServer server = new AppTestSupport.OwnServer();

	@Test
	public void joinATeamBuyWithAnotherAddressAndReachItsUnpaidOrder() throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.linear_tg).performClick();
		Activity teamBuys = AppTestSupport.follow(main);
		ListView list = (ListView) teamBuys.findViewById(R.id.listView);
		// The list has three team buys; waiting for one name as well makes sure the rows have
		// their text.
		AppTestSupport.waitForRows(list, 3);
		AppTestSupport.waitForText(teamBuys, "米其林轮胎团购");

		// Row 1 is a running team buy, and its detail names its provider.
		list.performItemClick(null, 1, 0);
		Activity detail = AppTestSupport.follow(teamBuys);
		String shown = AppTestSupport.waitForText(detail, "城西汽修厂");
		// The count stands at 30 of 100 participants before this user joins; the store's saleCount
		// below rises to 31.
		assertTrue(shown, shown.contains("￥699.0") && shown.contains("参团人数30/100人"));
		// the provider's distance from the position the phone reports
		assertTrue(shown, shown.contains("4.2"));

		detail.findViewById(R.id.btn_pay).performClick();
		Activity prepare = AppTestSupport.follow(detail);
		// The preparation screen opens with the user's first address and a total of 709.0, against
		// the 699.0 shown on the detail.
		shown = AppTestSupport.waitForText(prepare, "广东省广州市天河区");
		assertTrue(shown, shown.contains("709.0"));

		// Picking row 1 replaces the default address with the second one, and the order must carry
		// that choice.
		prepare.findViewById(R.id.rel_address).performClick();
		Activity addresses = AppTestSupport.follow(prepare);
		ListView rows = (ListView) addresses.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 2);
		rows.performItemClick(null, 1, 0);
		AppTestSupport.back(prepare, addresses);
		prepare.findViewById(R.id.shop_submit_order).performClick();

		Activity order = AppTestSupport.follow(prepare);
		assertTrue(order instanceof TeamOrderDetailActivity);
		shown = AppTestSupport.waitForText(order, "米其林轮胎团购");
		assertTrue(shown, shown.contains("未支付") && shown.contains("广东省深圳市福田区") && shown.contains("709.0"));
		// The new order is id 4, belongs to user 1 and uses deliver id 2, the address picked
		// above. Joining also raises the team buy's saleCount from 30 to 31.
		JsonObject stored = server.getStore().find("teamBuyOrders", "id", 4);
		assertEquals(1, stored.get("userId").getAsInt());
		assertEquals(2, stored.get("deliverId").getAsInt());
		assertEquals(31, server.getStore().find("teamBuys", "id", 2).get("saleCount").getAsInt());

		// payment answers unpaid: the pay screen stays and says so
		order.findViewById(R.id.btn_pay).performClick();
		Activity pay = AppTestSupport.follow(order);
		assertTrue(pay instanceof PayActivity);
		pay.findViewById(R.id.btn_pay).performClick();
		AppTestSupport.waitForToast(pay.getString(R.string.pay_unfinished));
	}

	@Test
	public void anEndedTeamBuyIsNotOpenedAndGoodsNeedAnAddress() throws Exception {
		AppTestSupport.logIn(1);
		Activity teamBuys = AppTestSupport.open(GroupPurchaseActivity.class, null);
		ListView list = (ListView) teamBuys.findViewById(R.id.listView);
		AppTestSupport.waitForRows(list, 3);
		// Row 2 is an ended team buy: the list shows a toast and starts no screen.
		list.performItemClick(null, 2, 0);
		AppTestSupport.waitForToast("团购已经结束");
		assertNull(shadowOf(teamBuys).getNextStartedActivity());

		// a user without any address
		int userId = server.addUser("13900000099");
		AppTestSupport.logIn(userId);
		Bundle data = new Bundle();
		data.putInt("orderId", 2);
		Activity prepare = AppTestSupport.open(TeamPrepareActivity.class, data);
		AppTestSupport.waitForText(prepare, "699.0");
		prepare.findViewById(R.id.shop_submit_order).performClick();
		AppTestSupport.waitForToast(prepare.getString(R.string.sc_deliver_add_notnull));
		// The refusal leaves this user with no team-buy order in the store.
		assertEquals(0, server.getStore().where("teamBuyOrders", "userId", userId).size());
	}

	@Test
	public void seeMyTeamBuyOrders() throws Exception {
		AppTestSupport.logIn(1);
		Bundle data = new Bundle();
		// type 2 together with ordersTab(hub, 2) selects the team-buy orders page.
		data.putInt("type", 2);
		Activity hub = AppTestSupport.open(MyOrdersActivity.class, data);
		ListView list = AppTestSupport.ordersTab(hub, 2);
		AppTestSupport.waitForRows(list, 2);
		String rows = AppTestSupport.describe(list);
		// Both orders are listed, in this order.
		assertTrue(rows, rows.indexOf("米其林轮胎团购") < rows.indexOf("汽车打蜡团购"));

		// Row 1 is a paid order, which hides the pay button; the unpaid order in row 0 keeps it.
		list.performItemClick(null, 1, 0);
		Activity paid = AppTestSupport.follow(hub);
		String shown = AppTestSupport.waitForText(paid, "汽车打蜡团购");
		assertTrue(shown, shown.contains("已支付") && shown.contains("99.0"));
		assertEquals(View.GONE, paid.findViewById(R.id.btn_pay).getVisibility());

		list.performItemClick(null, 0, 0);
		Activity unpaid = AppTestSupport.follow(hub);
		shown = AppTestSupport.waitForText(unpaid, "米其林轮胎团购");
		assertTrue(shown, shown.contains("未支付") && shown.contains("广东省广州市天河区"));
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_pay).getVisibility());
	}

	@Test
	public void aTeamBuyThatDidNotLoadOpensNeitherTheOrderNorTheMap() throws Exception {
		AppTestSupport.logIn(1);
		Bundle data = new Bundle();
		data.putInt("productId", 9);
		// The server has no team buy for product 9, so neither the pay button nor the map button
		// may start a screen.
		Activity detail = AppTestSupport.open(TeamBuyDetailActivity.class, data);
		AppTestSupport.waitForToast("团购不存在");
		detail.findViewById(R.id.btn_pay).performClick();
		detail.findViewById(R.id.btn_map).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void anAddressPickedForATeamBuyThatCouldNotBePreparedIsShown() throws Exception {
		AppTestSupport.logIn(1);
		Bundle data = new Bundle();
		// Order 3 belongs to an ended team buy, yet the preparation screen still lets the user
		// pick an address and shows it.
		data.putInt("orderId", 3);
		Activity prepare = AppTestSupport.open(TeamPrepareActivity.class, data);
		AppTestSupport.waitForToast("团购已经结束");
		prepare.findViewById(R.id.rel_address).performClick();
		Activity addresses = AppTestSupport.follow(prepare);
		ListView rows = (ListView) addresses.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 2);
		rows.performItemClick(null, 1, 0);
		AppTestSupport.back(prepare, addresses);
		assertEquals("广东省深圳市福田区", AppTestSupport.text(prepare, R.id.tv_pay_adress));
	}
}
