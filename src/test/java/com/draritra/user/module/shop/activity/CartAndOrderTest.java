/*
 * Tests the shop path, with user 1 logged in, against a server that the OwnServer rule gives each
 * test. It covers product detail and adding to the cart, cart counts kept in the local shopcart
 * table, and the order form with points and a delivery address. It also covers the order lists.
 * Helpers build ProductBean items and open the order form directly with them, wait for the form's
 * preview footer, press the points button until it takes, pick an address, and read cart rows from
 * both the screen and the database. Assertions read server.getStore() to see what an order
 * actually recorded.
 */
package com.draritra.user.module.shop.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.shop.bean.ProductBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View a product and add it to the cart; change and clear the cart; check out; see a product order. */
@RunWith(RobolectricTestRunner.class)
public class CartAndOrderTest {

	/**
	 * JUnit makes a new test instance for every test method, so each test gets its own OwnServer
	 * and store.
	 */
	@Rule
	public final AppTestSupport.OwnServer server = new AppTestSupport.OwnServer();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.logIn(1);
	}

	@Test
	public void viewAProductAndAddItToTheCart() throws Exception {
		Activity product = openProduct(2);
		String shown = AppTestSupport.waitForText(product, "嘉实多极护全合成机油 5W-40 4L");
		// waitForText returns the screen's text, so price, market price and spec are all checked
		// in one read.
		assertTrue(shown, shown.contains("￥328.00") && shown.contains("市场价：￥428.00") && shown.contains("SN级 4L"));

		product.findViewById(R.id.btn_add_to_cart).performClick();
		// The first add answers with a dialog; choosing to keep shopping leaves the product open
		// for a second add.
		AppTestSupport.waitForDialog(product.getString(R.string.sc_add2cart_success));
		AppTestSupport.tapInDialog(product.getString(R.string.sc_goshop));
		product.findViewById(R.id.btn_add_to_cart).performClick();
		AppTestSupport.tapInDialog(product.getString(R.string.sc_gopayoff));
		Activity cart = AppTestSupport.follow(product);
		assertTrue(cart instanceof CartActivity);
		ListView rows = (ListView) cart.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 1);
		// Adding the same product twice gives one row with count 2, not two rows.
		assertEquals("2", ((EditText) rows.getChildAt(0).findViewById(R.id.et_num)).getText().toString());
	}

	@Test
	public void anUnknownProductIsNotShown() throws Exception {
		Activity product = openProduct(999);
		AppTestSupport.waitForToast(product.getString(R.string.sc_goodsdetail_data_error));
		// An id the server does not know ends the screen with an error toast; a bundle without
		// productId ends it at once.
		assertTrue(product.isFinishing());

		product = AppTestSupport.open(ProductDetailActivity.class, new Bundle());
		assertTrue(product.isFinishing());
	}

	@Test
	public void changeAndClearTheCart() throws Exception {
		MyDBUtil.getInstance().addToCart(product(2, "嘉实多极护全合成机油 5W-40 4L", 328f, 1000), 1);
		MyDBUtil.getInstance().addToCart(product(6, "飞利浦车载充电器", 89f, 300), 1);
		Activity cart = AppTestSupport.open(CartActivity.class, null);
		ListView rows = (ListView) cart.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 2);
		// idle lets the list lay out its rows, since cartRow sees only laid-out children.
		AppTestSupport.idle();

		View charger = cartRow(rows, "飞利浦车载充电器");
		charger.findViewById(R.id.ibtn_add_num).performClick();
		charger.findViewById(R.id.ibtn_add_num).performClick();
		// The charger starts at 1; two adds give 3 and one subtract gives 2, each read back from
		// the database.
		assertEquals(3, cartCount(6));
		charger.findViewById(R.id.ibtn_subtract_num).performClick();
		assertEquals(2, cartCount(6));

		// down at 1, the cart asks whether to delete the product
		cartRow(rows, "嘉实多极护全合成机油 5W-40 4L").findViewById(R.id.ibtn_subtract_num).performClick();
		AppTestSupport.waitForDialog(cart.getString(R.string.sc_cart_delete));
		// Confirming removes both the row and its database entry, leaving only the charger.
		AppTestSupport.tapInDialog(cart.getString(R.string.basic_delete));
		AppTestSupport.waitForRows(rows, 1);
		assertEquals(0, cartCount(2));

		cart.findViewById(R.id.btn_right).performClick();
		AppTestSupport.tapInDialog(cart.getString(R.string.basic_clear));
		AppTestSupport.waitForRows(rows, 0);
		AppTestSupport.waitForToast(cart.getString(R.string.sc_cart_clear_success));
		assertEquals(0, cartCount(6));

		// nothing left to clear or to buy
		cart.findViewById(R.id.btn_right).performClick();
		AppTestSupport.waitForToast(cart.getString(R.string.sc_cart_isempty));
		cart.findViewById(R.id.btn_buy).performClick();
		// Buy on an empty cart must start no activity.
		assertEquals(null, shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void checkOutTheCartWithPointsToAnotherAddress() throws Exception {
		MyDBUtil.getInstance().addToCart(product(2, "嘉实多极护全合成机油 5W-40 4L", 328f, 1000), 1);
		MyDBUtil.getInstance().addToCart(product(6, "飞利浦车载充电器", 89f, 300), 2);
		Activity cart = AppTestSupport.open(CartActivity.class, null);
		AppTestSupport.waitForRows((ListView) cart.findViewById(R.id.listView), 2);
		cart.findViewById(R.id.btn_buy).performClick();
		Activity submit = AppTestSupport.follow(cart);
		String footer = waitForPreview(submit);
		// The footer shows 328 × 1 + 89 × 2 = 506.00 for the goods, the 10.00 figure, and the
		// default address.
		assertTrue(footer, footer.contains("￥506.00") && footer.contains("￥10.00") && footer.contains("广东省广州市天河区"));

		addPoints(submit);
		submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		// addPoints leaves 100 points, and one more press gives 200, shown as 2.0 taken off.
		assertEquals("已经抵扣2.0元", ((TextView) submit.findViewById(R.id.text_withchange)).getText().toString());

		pickAddress(submit, 1);
		submit.findViewById(R.id.btn_submit_order).performClick();
		Activity order = AppTestSupport.follow(submit);
		assertTrue(order instanceof OrderDetailActivity);
		String shown = AppTestSupport.waitForText(order, "应付金额：￥514.00");
		assertTrue(shown, shown.contains("未支付") && shown.contains("积分抵扣：￥2") && shown.contains("广东省深圳市福田区")
				&& shown.contains("飞利浦车载充电器") && shown.contains("x2"));
		// Submitting from the cart removes both products from the local cart.
		assertEquals(0, cartCount(2) + cartCount(6));
		JsonObject stored = server.getStore().find("productOrders", "id", 4);
		assertEquals(200, stored.get("useTotalpoints").getAsInt());
		assertEquals(2, stored.get("deliverId").getAsInt());
		// 506 + 10 = 516 is the stored total, the 514.00 due is that less the 2 taken off by 200
		// points, and the address picked in row 1 is stored as deliverId 2.
		assertEquals(516.0, stored.get("totalPayPrice").getAsDouble(), 0.001);
		assertEquals(6, server.getStore().where("points", "userId", 1).size());
	}

	@Test
	public void buyingNowLeavesTheCartAlone() throws Exception {
		MyDBUtil.getInstance().addToCart(product(6, "飞利浦车载充电器", 89f, 300), 1);
		Activity product = openProduct(5);
		AppTestSupport.waitForText(product, "3M车载香水");
		product.findViewById(R.id.btn_buy).performClick();
		Activity submit = AppTestSupport.follow(product);
		waitForPreview(submit);
		submit.findViewById(R.id.btn_submit_order).performClick();
		Activity order = AppTestSupport.follow(submit);
		AppTestSupport.waitForText(order, "应付金额：￥79.00");
		// Buying one product directly leaves the charger already in the cart at count 1.
		assertEquals(1, cartCount(6));
	}

	@Test
	public void pointsAreRefusedBeyondTheProductTheBalanceOrTheCap() throws Exception {
		// a product that takes no points
		Activity submit = submitNow(product(5, "3M车载香水", 69f, 0));
		// One press is enough, because this refusal depends on the product and not on the balance.
		submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		AppTestSupport.waitForToast("此商品不可使用积分");

		// at most 300 points for this product
		submit = submitNow(product(6, "飞利浦车载充电器", 89f, 300));
		addPoints(submit);
		submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		AppTestSupport.waitForToast("该商品最多使用300积分");
		// After addPoints the presses give 200, then 300, then a refused 400, so the field stays
		// at the product's 300 cap.
		assertEquals("300", ((EditText) submit.findViewById(R.id.et_integral_num)).getText().toString());

		// not more than the balance (1220): the points shown are the ones ordered
		submit = submitNow(product(3, "米其林浩悦轮胎 205/55R16", 799f, 2000));
		addPoints(submit);
		// From 100, eleven presses would reach 1200; the test expects the refusal toast with the
		// field left at 1100.
		for (int i = 0; i < 11; i++) {
			submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		}
		AppTestSupport.waitForToast("使用积分不能大于积分总数");
		assertEquals("1100", ((EditText) submit.findViewById(R.id.et_integral_num)).getText().toString());
		submit.findViewById(R.id.btn_submit_order).performClick();
		AppTestSupport.follow(submit);
		// The stored order must use exactly the 1100 the field shows.
		assertEquals(1100, server.getStore().find("productOrders", "id", 4).get("useTotalpoints").getAsInt());

		// a user with less than 100 points
		AppTestSupport.logIn(server.addUser("13900000098"));
		submit = submitNow(product(6, "飞利浦车载充电器", 89f, 300));
		// Here waitForPreview is used instead of addPoints, which would keep waiting for a 100
		// that never comes.
		waitForPreview(submit);
		submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		AppTestSupport.waitForToast("您的积分余额不足100，暂无法使用");
	}

	@Test
	public void anOrderNeedsAnAddressThatStillExists() throws Exception {
		Activity submit = submitNow(product(6, "飞利浦车载充电器", 89f, 300));
		waitForPreview(submit);
		// the chosen address is deleted in the address list, which is then left without a pick
		submit.findViewById(R.id.rel_address).performClick();
		Activity addresses = AppTestSupport.follow(submit);
		ListView rows = (ListView) addresses.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 2);
		addresses.findViewById(R.id.btn_right).performClick();
		// btn_right, a tap on the first row and btn_add together delete the first address, as the
		// toast then confirms.
		rows.performItemClick(null, 0, 0);
		addresses.findViewById(R.id.btn_add).performClick();
		AppTestSupport.waitForToast(addresses.getString(R.string.basic_delete_success));
		addresses.findViewById(R.id.btn_left).performClick();
		AppTestSupport.back(submit, addresses);
		submit.findViewById(R.id.btn_submit_order).performClick();
		// A submit with no address is refused with this toast, in this case and for the user
		// below.
		AppTestSupport.waitForToast(submit.getString(R.string.sc_deliver_add_notnull));

		// a user without addresses
		AppTestSupport.logIn(server.addUser("13900000097"));
		submit = submitNow(product(6, "飞利浦车载充电器", 89f, 300));
		waitForPreview(submit);
		submit.findViewById(R.id.btn_submit_order).performClick();
		AppTestSupport.waitForToast(submit.getString(R.string.sc_deliver_add_notnull));
		// The store still holds 3 product orders, so neither refused submit created one.
		assertEquals(3, server.getStore().list("productOrders").size());
	}

	@Test
	public void seeMyProductOrders() throws Exception {
		Bundle data = new Bundle();
		data.putInt("type", 1);
		Activity hub = AppTestSupport.open(MyOrdersActivity.class, data);
		// ordersTab picks the hub's product-order tab, matching type 1 in the bundle.
		ListView list = AppTestSupport.ordersTab(hub, 1);
		AppTestSupport.waitForRows(list, 2);

		list.performItemClick(null, 0, 0);
		Activity unpaid = AppTestSupport.follow(hub);
		// 300 points were used: 3 yuan off
		String shown = AppTestSupport.waitForText(unpaid, "应付金额：￥165.00");
		assertTrue(shown, shown.contains("未支付") && shown.contains("3M车载香水") && shown.contains("广东省深圳市福田区"));
		unpaid.findViewById(R.id.btn_pay).performClick();
		Activity pay = AppTestSupport.follow(unpaid);
		pay.findViewById(R.id.btn_pay).performClick();
		// Paying answers with the unfinished message, so the order stays unpaid.
		AppTestSupport.waitForToast(pay.getString(R.string.pay_unfinished));

		list.performItemClick(null, 1, 0);
		Activity paid = AppTestSupport.follow(hub);
		shown = AppTestSupport.waitForText(paid, "博世风翼无骨雨刮器");
		assertTrue(shown, shown.contains("已支付") && shown.contains("应付金额：￥206.00"));
		// A paid order hides its pay button.
		assertEquals(View.GONE, paid.findViewById(R.id.btn_pay).getVisibility());
	}

	@Test
	public void theOrderListDeletesAnOrder() throws Exception {
		Activity orders = AppTestSupport.open(OrderListActivity.class, null);
		ListView list = (ListView) orders.findViewById(R.id.listView);
		// per order: time, its products, the total; a divider between orders
		AppTestSupport.waitForRows(list, 8);
		// A long press on row 0, which is the first order's time row, followed by confirm deletes
		// that order.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AppTestSupport.tapInDialog(orders.getString(R.string.basic_confirm));
		// Two orders made 8 rows; one order with one product left gives time, product and total, 3
		// rows, and order 2 is gone from the store.
		AppTestSupport.waitForRows(list, 3);
		AppTestSupport.waitForToast(orders.getString(R.string.basic_delete_success));
		assertEquals(null, server.getStore().find("productOrders", "id", 2));

		orders.findViewById(R.id.btn_left).performClick();
		// Leaving hands the remaining order count, 1, back to the caller as "number".
		assertEquals(1, shadowOf(orders).getResultIntent().getIntExtra("number", 0));
	}

	@Test
	public void aClearedCountFieldDoesNotStopTheButtons() throws Exception {
		MyDBUtil.getInstance().addToCart(product(6, "飞利浦车载充电器", 89f, 300), 2);
		Activity cart = AppTestSupport.open(CartActivity.class, null);
		ListView rows = (ListView) cart.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 1);
		AppTestSupport.idle();
		View charger = cartRow(rows, "飞利浦车载充电器");
		((EditText) charger.findViewById(R.id.et_num)).setText("");
		// The stored count is still 2 after the text is cleared, and + gives 3, so the button does
		// not work from the empty field.
		charger.findViewById(R.id.ibtn_add_num).performClick();
		assertEquals(3, cartCount(6));
		assertEquals("3", ((EditText) charger.findViewById(R.id.et_num)).getText().toString());
	}

	@Test
	public void aClearedPointsFieldCountsAsNoPoints() throws Exception {
		Activity submit = submitNow(product(6, "飞利浦车载充电器", 89f, 300));
		addPoints(submit);
		EditText points = (EditText) submit.findViewById(R.id.et_integral_num);
		points.setText("");
		// With the field empty, subtract is pressed first and add then counts from no points,
		// giving 100 points and 1.0 off.
		submit.findViewById(R.id.ibtn_integralsubtract_num).performClick();
		submit.findViewById(R.id.ibtn_integraladd_num).performClick();
		assertEquals("100", points.getText().toString());
		assertEquals("已经抵扣1.0元", ((TextView) submit.findViewById(R.id.text_withchange)).getText().toString());
	}

	private static Activity openProduct(int productId) throws Exception {
		Bundle data = new Bundle();
		data.putInt("productId", productId);
		return AppTestSupport.open(ProductDetailActivity.class, data);
	}

	/** The order form for one piece of the product, as "buy now" opens it. */
	private static Activity submitNow(ProductBean product) throws Exception {
		java.util.ArrayList<ProductBean> list = new java.util.ArrayList<ProductBean>();
		// The count is set on the given bean itself, which is the same bean placed in the list.
		product.setCount(1);
		list.add(product);
		Bundle data = new Bundle();
		// The list travels as a Serializable under productList, the key the order form reads.
		data.putSerializable("productList", list);
		return AppTestSupport.open(OrderSubmitActivity.class, data);
	}

	/** Waits for the order preview (512) and returns what its footer shows. */
	private static String waitForPreview(Activity submit) throws Exception {
		final ListView list = (ListView) submit.findViewById(R.id.listView);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Once header or footer views exist the adapter is wrapped; a wrapped adapter with
				// rows means the preview has arrived.
				return list.getAdapter() instanceof HeaderViewListAdapter
						&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null
						&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0;
			}
		});
		// The last adapter position is the footer; getView renders it fresh so its text can be
		// described.
		return AppTestSupport.describe(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
	}

	/** The first "+": pressed until the balance (301) has arrived and 100 points are taken. */
	private static void addPoints(final Activity submit) throws Exception {
		waitForPreview(submit);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each poll that does not yet see 100 presses + once more, so presses made before
				// the balance arrived do not matter, and the loop stops at the first press that
				// takes.
				if ("100".equals(((EditText) submit.findViewById(R.id.et_integral_num)).getText().toString())) {
					return true;
				}
				submit.findViewById(R.id.ibtn_integraladd_num).performClick();
				return false;
			}
		});
	}

	private static void pickAddress(Activity submit, int row) throws Exception {
		submit.findViewById(R.id.rel_address).performClick();
		Activity addresses = AppTestSupport.follow(submit);
		ListView rows = (ListView) addresses.findViewById(R.id.listView);
		// Waiting for two rows makes sure the addresses have loaded before a row is tapped.
		AppTestSupport.waitForRows(rows, 2);
		rows.performItemClick(null, row, 0);
		AppTestSupport.back(submit, addresses);
	}

	private static ProductBean product(int id, String name, float discount, int usePoints) {
		ProductBean p = new ProductBean();
		p.setId(id);
		p.setName(name);
		p.setDiscount(discount);
		// Price is set equal to discount, so the item shows no separate market price.
		p.setPrice(discount);
		p.setUsePoints(usePoints);
		p.setImage("http://api.carapp.example/images/product/" + id + ".jpg");
		p.setBrand("");
		p.setInfo("");
		p.setModel("");
		return p;
	}

	private static View cartRow(ListView rows, String name) {
		// Only laid-out children are searched, which is why callers idle before using this.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not in the cart");
	}

	private static int cartCount(int productId) {
		// Reads user 1's row for the product from the local cart table; no row counts as 0, and
		// the cursor is closed on every call.
		Cursor c = MyDBUtil.getInstance().querySQL("select num from shopcart where uid=1 and id=" + productId);
		int num = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return num;
	}
}
