/*
 * Tests how the H5 mall's web screens turn links into app navigation, and the door-to-door booking
 * those links lead to. hand feeds a link straight into a screen's WebViewClient. link also polls
 * the shadow activity for the Intent that the link starts, so a test can inspect that Intent or
 * open it as the next screen. Bookings are checked in the rule's server store, and adding to the
 * cart is checked in the app's local shopcart table. The validation tests rely on toasts and on
 * the store staying empty.
 */
package com.draritra.user.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.module.mine.activity.MineCouponsActivity;
import com.draritra.user.module.mine.activity.MyIntegralActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.shop.bean.ProductBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static com.draritra.user.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 mall's links (SingleShopNewActivity, ShopWebViewActivity); book a door-to-door service. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallTest {

	/**
	 * The rule's store is read after each booking to see what the app sent.
	 */
	@Rule
	public final AppTestSupport.OwnServer server = new AppTestSupport.OwnServer();

	@Test
	public void theMallsLinksOpenTheAppsScreens() throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.linear_yhyp).performClick();
		Activity mall = AppTestSupport.follow(main);
		WebView web = (WebView) mall.findViewById(R.id.webView);
		// The mall page loads with the logged-in user's id and a from=android marker in its query.
		assertEquals("http://cms.shop.example/admin.php?r=events/HCGMall/mallIndexV3&userid=1&from=android",
				shadowOf(web).getLastLoadedUrl());

		// Links that start with cmd: carry JSON whose data field names an app screen. These three
		// are checked only by the class their Intent targets.
		assertEquals(CartActivity.class.getName(), link(mall, "cmd:{\"data\":\"goto_cart\"}").getComponent().getClassName());
		assertEquals(MineCouponsActivity.class.getName(), link(mall, "cmd:{\"data\":\"goto_coupon\"}").getComponent().getClassName());
		assertEquals(MyIntegralActivity.class.getName(), link(mall, "cmd:{\"data\":\"goto_score\"}").getComponent().getClassName());
		Activity orders = AppTestSupport.open(link(mall, "cmd:{\"data\":\"goto_orderlist\"}"));
		assertTrue(orders instanceof MyOrdersActivity);
		// The order-list link lands on the orders pager's second page, index 1.
		assertEquals(1, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());

		// any other link opens in the shop's web screen, which marks it as the app's
		Activity page = AppTestSupport.open(link(mall, "http://cms.shop.example/admin.php?r=events/HCGMall/goodsDetail&id=2&title=%E5%95%86%E5%93%81"));
		assertTrue(page instanceof ShopWebViewActivity);
		WebView pageWeb = (WebView) page.findViewById(R.id.webView);
		// The product page keeps its query and gets the from=android marker appended to it.
		assertEquals("http://cms.shop.example/admin.php?r=events/HCGMall/goodsDetail&id=2&title=%E5%95%86%E5%93%81&from=android",
				shadowOf(pageWeb).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_right).getVisibility());

		// a product page's "add to cart" fetches the product (507) and puts it in the phone's cart
		hand(page, "cmd:{\"data\":\"goto_addtocart\",\"productId\":2}");
		// hand is used here instead of link because this command starts no screen; the dialog
		// appears once the product has been fetched and stored.
		AppTestSupport.waitForDialog(page.getString(R.string.sc_add2cart_success));
		// After a single add, user 1's local cart must hold exactly one unit of product 2.
		assertEquals(1, cartCount(2));
		AppTestSupport.tapInDialog(page.getString(R.string.sc_gopayoff));
		// getNextStartedActivity removes the Intent it returns, so this sees the cart started by
		// the dialog's button; link's polling relies on the same call.
		assertEquals(CartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// "buy" goes to the order form with that one product
		Intent submit = link(page, "cmd:{\"data\":\"goto_buy\",\"productId\":6}");
		assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
		// The buy command passes a one-product list, with a count of 1, inside the "data" bundle.
		List<ProductBean> bought = (List<ProductBean>) submit.getBundleExtra("data").getSerializable("productList");
		assertEquals("飞利浦车载充电器", bought.get(0).getName());
		assertEquals(1, bought.get(0).getCount().intValue());

		// "pay" opens the product order, with the points it used taken off (300 points, ￥3)
		Activity order = AppTestSupport.open(link(page, "cmd:{\"data\":\"goto_pay\",\"orderId\":2}"));
		assertTrue(order instanceof OrderDetailActivity);
		AppTestSupport.waitForText(order, "飞利浦车载充电器");
		AppTestSupport.waitForText(order, "积分抵扣：￥3");
		// The points come off the order total: a payable 165.00 after the ￥3 deduction means the
		// order comes to 168.00 before points.
		AppTestSupport.waitForText(order, "应付金额：￥165.00");

		// on a page of the mall, a link to the mall's home address means "back"
		page = AppTestSupport.open(link(mall, "http://cms.shop.example/admin.php?r=events/HCGMall/goodsList&title=%E5%95%86%E5%93%81"));
		// A link to the mall's home address closes a page opened from the mall instead of loading
		// there.
		hand(page, "http://cms.shop.example/admin.php?r=events/HCGMall/mallIndexV3&userid=1&from=android");
		assertTrue(page.isFinishing());
	}

	@Test
	public void bookADoorToDoorServiceFromTheMall() throws Exception {
		AppTestSupport.logIn(1);
		// The mall screen is opened directly, since only its link handling is needed.
		Activity mall = AppTestSupport.open(SingleShopNewActivity.class, null);
		Activity booking = AppTestSupport.open(link(mall, "cmd:{\"data\":\"goto_service\",\"productId\":10}"));
		assertTrue(booking instanceof ServiceGoHomeActivity);
		AppTestSupport.waitForText(booking, "上门小保养");

		// The add icon opens the address list; picking row 1 fills in the linkman and the address
		// on return.
		booking.findViewById(R.id.servicegohome_imaadd).performClick();
		Activity addresses = AppTestSupport.follow(booking);
		ListView rows = (ListView) addresses.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 2);
		rows.performItemClick(null, 1, 0);
		AppTestSupport.back(booking, addresses);
		assertEquals("张伟", text(booking, R.id.servicegohome_linkman_change));
		((EditText) booking.findViewById(R.id.servicegohome_number_change)).setText("2");
		((EditText) booking.findViewById(R.id.servicegohome_remark_change)).setText("下午到");
		booking.findViewById(R.id.servicegohome_time_change).performClick();
		// Sets the hour and minute wheels to 23:59. The date part is left to the picker, so only
		// the suffix is checked.
		AppTestSupport.pick(R.id.wheel_hour, 23, R.id.wheel_min, 59);
		String picked = text(booking, R.id.servicegohome_time_change);
		assertTrue(picked, picked.endsWith(" 23:59"));
		booking.findViewById(R.id.servicegohome_indent).performClick();

		AppTestSupport.waitForDialog(booking.getString(R.string.sc_order_submit_success));
		JsonObject stored = null;
		// Keeps the last booking user 1 has in the store. If none was sent, stored stays null and
		// the assertions below fail.
		for (JsonElement e : server.getStore().where("serviceBookings", "userId", 1)) {
			stored = e.getAsJsonObject();
		}
		assertEquals(10, stored.get("productId").getAsInt());
		assertEquals(2, stored.get("num").getAsInt());
		assertEquals("广东省深圳市福田区", stored.get("address").getAsString());
		assertEquals("下午到", stored.get("remark").getAsString());
		// The screen shows minutes and the stored time adds seconds: a field ending " 23:59" is
		// stored ending "23:59:00".
		assertEquals(picked + ":00", stored.get("serviceTime").getAsString());
	}

	@Test
	public void aBookingNeedsACountAnAddressALinkmanAndAMobile() throws Exception {
		AppTestSupport.logIn(1);
		Activity mall = AppTestSupport.open(SingleShopNewActivity.class, null);
		Activity booking = AppTestSupport.open(link(mall, "cmd:{\"data\":\"goto_service\",\"productId\":9}"));
		AppTestSupport.waitForText(booking, "上门洗车");

		// Each bad submit is refused with its own toast, in this order: count 0, count 101, empty
		// address, empty linkman, seven-digit mobile.
		submit(booking, "0", "杭州市西湖区", "王五", "13900000009");
		AppTestSupport.waitForToast(booking.getString(R.string.check_login_num));
		submit(booking, "101", "杭州市西湖区", "王五", "13900000009");
		AppTestSupport.waitForToast(booking.getString(R.string.check_login_num_beyond));
		submit(booking, "1", "", "王五", "13900000009");
		AppTestSupport.waitForToast(booking.getString(R.string.sc_deliver_add_notnull));
		submit(booking, "1", "杭州市西湖区", "", "13900000009");
		AppTestSupport.waitForToast(booking.getString(R.string.sc_deliver_add_linkman));
		submit(booking, "1", "杭州市西湖区", "王五", "1390000");
		AppTestSupport.waitForToast(booking.getString(R.string.check_login_phone));
		// None of the refused submits may reach the server.
		assertEquals(0, server.getStore().list("serviceBookings").size());
	}

	@Test
	public void aBookingWhoseServiceDidNotLoadIsNotSent() throws Exception {
		AppTestSupport.logIn(1);
		Bundle data = new Bundle();
		data.putInt("productId", 99);
		// The server has no product 99, so the service never loads.
		Activity booking = AppTestSupport.open(ServiceGoHomeActivity.class, data);
		AppTestSupport.waitForToast("商品不存在");
		booking.findViewById(R.id.servicegohome_time_change).performClick();
		AppTestSupport.pick(R.id.wheel_hour, 23, R.id.wheel_min, 59);
		// Every field passes the form checks, yet the submit fails because the service did not
		// load, and nothing is stored.
		submit(booking, "1", "杭州市西湖区", "王五", "13900000009");
		AppTestSupport.waitForToast(booking.getString(R.string.submit_fail));
		assertEquals(0, server.getStore().list("serviceBookings").size());
	}

	/** Hands the screen's WebViewClient a link the page sends. */
	private static void hand(Activity screen, String url) {
		WebView web = (WebView) screen.findViewById(R.id.webView);
		// Calls the client directly, so the app's own link routing runs without a real page load;
		// the return value is ignored.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	/** Hands the link and waits for the screen it starts. */
	private static Intent link(final Activity screen, String url) throws Exception {
		hand(screen, url);
		// A one-element array lets the anonymous Callable pass the Intent back out.
		final Intent[] next = new Intent[1];
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Polled so that a link which starts its screen later still counts; the first
				// Intent found is returned.
				next[0] = shadowOf(screen).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	private static void submit(Activity booking, String count, String address, String linkman, String mobile) {
		((EditText) booking.findViewById(R.id.servicegohome_number_change)).setText(count);
		((EditText) booking.findViewById(R.id.servicegohome_add_change)).setText(address);
		((EditText) booking.findViewById(R.id.servicegohome_linkman_change)).setText(linkman);
		((EditText) booking.findViewById(R.id.servicegohome_phone_change)).setText(mobile);
		// Nothing waits here; each caller waits for the toast it expects.
		booking.findViewById(R.id.servicegohome_indent).performClick();
	}

	private static int cartCount(int productId) {
		// The user id is fixed at 1 to match the user these tests log in, and the product id is
		// joined into the SQL.
		Cursor c = MyDBUtil.getInstance().querySQL("select num from shopcart where uid=1 and id=" + productId);
		// A missing row counts as 0, and the cursor is closed before returning.
		int num = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return num;
	}
}
