/*
 * Walks each job reachable from the mine tab as user 1: the car list, the orders hub and the life
 * of a service order, evaluations, questions, cache clearing and the about page. Every test opens
 * the home activity fresh through fromMineTab, taps an entry and follows the activity it starts.
 * Results go back to earlier screens through back(). The OwnServer rule gives each test a server
 * of its own, and setUp logs in and saves a default car locally before any screen opens. Expected
 * counts are read from the store where possible.
 */
package com.draritra.user.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.module.mine.activity.AboutUsActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.mine.bean.CommonProblemBean;
import com.draritra.user.module.mine.bean.EvaluationBean;
import com.draritra.user.module.pub.activity.WebActivity;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.util.FilePathUtil;

import com.google.gson.JsonObject;

import carapp.pay.PaymentStandIn;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.draritra.user.AppTestSupport.back;
import static com.draritra.user.AppTestSupport.chooseInDialog;
import static com.draritra.user.AppTestSupport.idle;
import static com.draritra.user.AppTestSupport.ordersTab;
import static com.draritra.user.AppTestSupport.tapInDialog;
import static com.draritra.user.AppTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's jobs, each started from its entry on the tab, as user 1. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	/** A server of this test's own, as the jobs change the user's cars, orders and evaluations. */
	@Rule
	public final AppTestSupport.OwnServer server = new AppTestSupport.OwnServer();

	/**
	 * Set by fromMineTab; the car test goes back to it to read the car shown on the tab.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.logIn(1);
		UserCarBean car = new UserCarBean();
		car.setId(1);
		car.setInfo("奥迪A4L 2016款 35 TFSI 自动标准型");
		car.setIsDefault(1);
		// This locally saved car is what the mine tab shows until the car list changes the
		// default; the car test's last check expects it to be replaced.
		DataModule.getInstance().saveUserCar(car);
	}

	@Test
	public void myCarsAreAddedEditedMadeDefaultAndDeleted() throws Exception {
		Activity cars = fromMineTab(R.id.lin_account);
		ListView list = (ListView) cars.findViewById(R.id.listView);
		// Two rows are user 1's seeded cars; the add below makes three.
		waitForRows(list, 2);

		cars.findViewById(R.id.btn_right).performClick();
		Activity form = AppTestSupport.follow(cars);
		form.findViewById(R.id.tv_pinpai).performClick();
		Bundle model = new Bundle();
		model.putInt("brandId", 4);
		model.putString("brandName", "丰田");
		model.putInt("serviceId", 401);
		model.putString("serviceName", "卡罗拉");
		model.putInt("modelId", 40101);
		model.putString("modelName", "2017款 1.2T 自动GL");
		// The brand picker is not run; its result is handed back with request code 101 and a
		// "data" bundle of ids and names. The form joins the brand, series and model names into
		// the car info, as the assertion below on the added row shows.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 101, new Intent().putExtra("data", model));
		form.findViewById(R.id.tv_time).performClick();
		// pick takes the date picker's preset value, which the buy-time check below expects to be
		// 2010-01.
		AppTestSupport.pick();
		((EditText) form.findViewById(R.id.et_price)).setText("12.5");
		((EditText) form.findViewById(R.id.et_distance)).setText("3");
		form.findViewById(R.id.btn_add).performClick();
		// back finishes the form and hands its result to the list screen, which then reloads.
		back(cars, form);
		waitForRows(list, 3);
		UserCarBean added = (UserCarBean) list.getAdapter().getItem(2);
		assertEquals("丰田卡罗拉2017款 1.2T 自动GL", added.getInfo());
		assertEquals("2010-01", added.getBuyTime());

		// Row 1 is edited: only the distance changes, and afterwards the row must show 9.5.
		list.performItemClick(null, 1, 0);
		form = AppTestSupport.follow(cars);
		((EditText) form.findViewById(R.id.et_distance)).setText("9.5");
		form.findViewById(R.id.btn_add).performClick();
		back(cars, form);
		waitForRowText(list, 1, "大众速腾2015款");
		assertTrue(AppTestSupport.describe(list.getAdapter().getView(1, null, list)).contains("9.5"));

		// Long-pressing row 1 and choosing option 0 makes that car the default, so row 0 loses its
		// flag and row 1 gains it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		chooseInDialog(0);
		final ListView shown = list;
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((UserCarBean) shown.getAdapter().getItem(0)).getIsDefault() == 0;
			}
		});
		assertEquals(1, ((UserCarBean) list.getAdapter().getItem(1)).getIsDefault());

		// Option 1 deletes; row 2 is the car added above, so the list goes back to two rows.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		chooseInDialog(1);
		waitForRows(list, 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		cars.findViewById(R.id.btn_left).performClick();
		back(main, cars);
		// The tab must now show the new default car instead of the one saved in setUp.
		assertEquals("大众速腾2015款 1.4TSI 自动舒适型", ((TextView) main.findViewById(R.id.tv_car)).getText().toString());
	}

	@Test
	public void theDefaultCarIsNotDeleted() throws Exception {
		Activity cars = fromMineTab(R.id.lin_account);
		ListView list = (ListView) cars.findViewById(R.id.listView);
		waitForRows(list, 2);

		// Row 0 is the default car, so the delete option is refused with a toast and the server
		// still holds both cars.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		chooseInDialog(1);
		idle();

		assertEquals("默认车型不可删除!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.getStore().where("userCars", "userId", 1).size());
	}

	@Test
	public void theOrdersHubListsEachKindOfOrderOnItsTab() throws Exception {
		Activity hub = fromMineTab(R.id.tv_myorder);
		ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		// Store collection names in tab order. The loop runs from the last tab down, and since the
		// hub opens on tab 0, every tap changes the current page.
		String[] kinds = { "serviceOrders", "productOrders", "teamBuyOrders", "insuranceOrders", "tasks" };
		for (int tab = kinds.length - 1; tab >= 0; tab--) {
			tapTab(hub, tab);
			assertEquals(tab, pager.getCurrentItem());
			int mine = server.getStore().where(kinds[tab], "userId", 1).size();
			// Each kind must have more than one order for user 1, so a list that shows only one
			// row cannot pass by chance.
			assertTrue(kinds[tab], mine > 1);
			waitForRows(ordersTab(hub, tab), mine);
		}
		// The first service order has number 7, the same id that the delete and payment steps work
		// on.
		assertEquals("7", ((ServiceOrderBean) ordersTab(hub, 0).getAdapter().getItem(0)).getOrderNO());
	}

	@Test
	public void otherScreensOpenTheOrdersHubOnTheirOwnTab() throws Exception {
		// Types 1 to 3 in the "data" bundle select pager items 1 to 3 in turn.
		for (int type = 1; type <= 3; type++) {
			Bundle data = new Bundle();
			data.putInt("type", type);
			Activity hub = AppTestSupport.open(MyOrdersActivity.class, data);
			assertEquals(type, ((ViewPager) hub.findViewById(R.id.pager)).getCurrentItem());
		}
	}

	@Test
	public void aServiceOrderIsPaidCalledDeletedAndCancelled() throws Exception {
		Activity hub = fromMineTab(R.id.tv_myorder);
		ListView list = ordersTab(hub, 0);
		// User 1 has six service orders; deleting one below leaves five.
		waitForRows(list, 6);

		Activity detail = openOrder(hub, list, 0);
		String shown = AppTestSupport.describe(detail);
		assertTrue(shown, shown.contains("订单待支付") && shown.contains("西湖汽车保养中心") && shown.contains("￥573.0"));
		detail.findViewById(R.id.btn_pay).performClick();
		Activity pay = AppTestSupport.follow(detail);
		pay.findViewById(R.id.btn_pay).performClick();
		idle();
		// Without a completed payment the pay screen stays open and shows pay_unfinished.
		assertEquals(pay.getString(R.string.pay_unfinished), ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());

		detail.findViewById(R.id.ll_factoryinfo).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Tapping the shop row dials the shop's phone from the order detail.
		assertEquals("tel:0571-87650001", dial.getDataString());

		detail.findViewById(R.id.btn_right).performClick();
		// Confirming the dialog deletes order 7 on the server, so the list drops to five rows and
		// the store no longer finds it.
		tapInDialog("确定");
		back(hub, detail);
		waitForRows(list, 5);
		assertEquals(null, server.getStore().find("serviceOrders", "id", 7));

		detail = openOrder(hub, list, 0);
		// The order now in row 0 offers order_cancel on its right button, and tapping it opens the
		// cancel form instead of deleting.
		assertEquals(detail.getString(R.string.order_cancel), ((TextView) detail.findViewById(R.id.btn_right)).getText().toString());
		detail.findViewById(R.id.btn_right).performClick();
		Activity cancel = AppTestSupport.follow(detail);
		// linear_three picks the third reason, stored as opinionId 3 together with the typed
		// message. Status 11 is what the store holds for a cancelled order.
		cancel.findViewById(R.id.linear_three).performClick();
		((EditText) cancel.findViewById(R.id.et_above)).setText("时间有变");
		cancel.findViewById(R.id.btn_submit).performClick();
		back(detail, cancel);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		final View cancelButton = detail.findViewById(R.id.btn_right);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cancelButton.getVisibility() == View.GONE;
			}
		});
		// The detail sets result code 101 for the screen that opened it.
		assertEquals(101, shadowOf(detail).getResultCode());
		JsonObject cancelled = server.getStore().find("serviceOrders", "id", 5);
		assertEquals(11, cancelled.get("orderStatus").getAsInt());
		assertEquals(3, cancelled.get("opinionId").getAsInt());
		assertEquals("时间有变", cancelled.get("opinionMessage").getAsString());
	}

	@Test
	public void aPaidServiceOrderNoLongerOffersPayment() throws Exception {
		Activity hub = fromMineTab(R.id.tv_myorder);
		ListView list = ordersTab(hub, 0);
		waitForRows(list, 6);
		Activity detail = openOrder(hub, list, 0);
		final View payButton = detail.findViewById(R.id.btn_pay);
		assertEquals(View.VISIBLE, payButton.getVisibility());
		payButton.performClick();
		Activity pay = AppTestSupport.follow(detail);
		// the payment goes through, and the provider's notice marks the order paid
		PaymentStandIn.markNextPaymentDone();
		// Status 2 in the store marks order 7 as paid; when the pay screen returns, the detail
		// shows order_cancel and hides btn_pay.
		server.getStore().find("serviceOrders", "id", 7).addProperty("orderStatus", 2);
		pay.findViewById(R.id.btn_pay).performClick();
		back(detail, pay);
		AppTestSupport.waitForText(detail, detail.getString(R.string.order_cancel));
		assertEquals(View.GONE, payButton.getVisibility());
	}

	@Test
	public void aShopWithoutPhoneIsNotCalled() throws Exception {
		Activity hub = fromMineTab(R.id.tv_myorder);
		ListView list = ordersTab(hub, 0);
		waitForRows(list, 6);

		// Row 2 is an order whose shop has no phone, so the tap shows a toast and starts nothing.
		Activity detail = openOrder(hub, list, 2);
		detail.findViewById(R.id.ll_factoryinfo).performClick();
		idle();
		assertEquals("厂店未开通手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void aFinishedServiceIsEvaluated() throws Exception {
		Activity screen = fromMineTab(R.id.tv_mine_evaluate);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		waitForRows(list, 2);
		// Two evaluations are pending: row 0 carries a mender and row 1 a factory shop.
		assertEquals("王建国", ((EvaluationBean) list.getAdapter().getItem(0)).getMender().getName());
		assertEquals("萧山汽车服务站", ((EvaluationBean) list.getAdapter().getItem(1)).getFactoryShop().getName());

		list.getChildAt(0).findViewById(R.id.linear).performClick();
		Activity form = AppTestSupport.follow(screen);
		((RatingBar) form.findViewById(R.id.ratingbar1)).setRating(5);
		((RatingBar) form.findViewById(R.id.ratingbar2)).setRating(4);
		((RatingBar) form.findViewById(R.id.ratingbar3)).setRating(4);
		((RatingBar) form.findViewById(R.id.ratingbar4)).setRating(4);
		((EditText) form.findViewById(R.id.et_description)).setText("师傅很专业");
		form.findViewById(R.id.btn_right).performClick();
		back(screen, form);
		// Submitting the form removes the evaluated row, leaving one.
		waitForRows(list, 1);

		// menu_yes_square switches to the evaluated list, where the new text must appear on row 0.
		screen.findViewById(R.id.menu_yes_square).performClick();
		waitForRowText(list, 0, "师傅很专业");
		EvaluationBean done = (EvaluationBean) list.getAdapter().getItem(0);
		// With ratings of 5, 4, 4 and 4, the stored star number is expected to be 4.
		assertEquals(4, done.getStarNum());
		assertEquals("王建国", done.getMender().getName());
	}

	@Test
	public void aQuestionsAnswerIsShown() throws Exception {
		Activity screen = fromMineTab(R.id.rel_mine_question);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// The first page holds ten rows; selecting row 9 loads the next page, bringing the list to
		// twelve.
		waitForRows(list, 10);
		list.setSelection(9);
		waitForRows(list, 12);

		CommonProblemBean last = (CommonProblemBean) list.getAdapter().getItem(11);
		list.performItemClick(null, 11, 0);
		Activity answer = AppTestSupport.follow(screen);

		assertTrue(answer instanceof WebActivity);
		assertTrue(AppTestSupport.describe(answer).contains(last.getQuestion()));
		WebView web = (WebView) answer.findViewById(R.id.webg);
		// The answer is loaded as HTML data through loadDataWithBaseURL rather than by URL, so the
		// loaded data must equal the answer text.
		assertEquals(last.getAnswer(), shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void theCacheIsCleared() throws Exception {
		// A 2048-byte file in the cache path is shown as 2KB. Clearing deletes it, and a second
		// tap reports that there is no cache.
		File cached = new File(FilePathUtil.getCachePath(), "img.tmp");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();
		Activity settings = fromMineTab(R.id.rel_mine_setting);
		TextView cache = (TextView) settings.findViewById(R.id.settings_tv_cache);
		assertEquals("2KB", cache.getText().toString());

		cache.performClick();
		idle();
		assertEquals(settings.getString(R.string.mine_settings_cache_cleaned), ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		cache.performClick();
		idle();
		assertEquals(settings.getString(R.string.mine_settings_nocache), ShadowToast.getTextOfLatestToast());

		// the image loader's disk cache is the folder counted and cleared (the loader outlives a test's folders)
		ImageLoaderUtil.removeCache("http://api.carapp.example/images/none.jpg");
		// Only the last two folder names are compared, not full paths, because the loader keeps
		// the folder it was given in an earlier test.
		File images = ImageLoader.getInstance().getDiskCache().getDirectory();
		assertEquals(cached.getParentFile().getParentFile().getName() + "/" + cached.getParentFile().getName(),
				images.getParentFile().getName() + "/" + images.getName());
	}

	@Test
	public void aboutUsShowsTheCompanyAndDialsTheHotline() throws Exception {
		Activity settings = fromMineTab(R.id.rel_mine_setting);
		settings.findViewById(R.id.settings_tv_aboutus).performClick();
		final Activity about = AppTestSupport.follow(settings);
		assertTrue(about instanceof AboutUsActivity);
		final JsonObject company = server.getStore().get("about").getAsJsonObject();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppTestSupport.describe(about).contains(company.get("info").getAsString());
			}
		});
		assertEquals(company.get("copyright").getAsString(), ((TextView) about.findViewById(R.id.aboutus_copyright)).getText().toString());

		about.findViewById(R.id.aboutus_btn_service).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + company.get("service").getAsString(), dial.getDataString());

		// Five taps on the version text show channelID in a toast.
		for (int i = 0; i < 5; i++) {
			about.findViewById(R.id.aboutus_tv_version).performClick();
		}
		idle();
		assertEquals(about.getString(R.string.channelID), ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	/** Opens the home screen, switches to the mine tab, taps the entry and opens what it starts. */
	private Activity fromMineTab(int entryId) throws Exception {
		main = AppTestSupport.open(MainTabActivity.class, null);
		return AppTestSupport.openFromMine(main, entryId);
	}

	/** Taps the tab's title on the hub's indicator. */
	private static void tapTab(Activity hub, int tab) {
		View indicator = hub.findViewById(R.id.type_indicator);
		// The indicator's first child holds one title view per tab, so the tab index picks the
		// title directly.
		View title = ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(tab);
		// Touch coordinates are relative to the indicator, so its scroll offset is taken off the
		// title's centre; otherwise a scrolled strip would send the tap to the wrong tab.
		float x = title.getLeft() + title.getWidth() / 2 - indicator.getScrollX();
		long t = SystemClock.uptimeMillis();
		// A down and then an up 50 ms later at the same point form a tap rather than a drag.
		indicator.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		indicator.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
		idle();
	}

	/** Taps the order's row and opens its detail once the detail has arrived. */
	private static Activity openOrder(Activity hub, ListView list, int row) throws Exception {
		list.performItemClick(null, row, 0);
		final Activity detail = AppTestSupport.follow(hub);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// service_name stays empty until the order detail has loaded, so a non-empty name
				// means the data has arrived.
				return ((TextView) detail.findViewById(R.id.service_name)).getText().length() > 0;
			}
		});
		return detail;
	}

	/** Waits until the row shows the text. */
	private static void waitForRowText(final ListView list, final int row, final String text) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Adapter adapter = list.getAdapter();
				// getView builds a fresh view for that position, so the row's text is checked even
				// when the row is off screen.
				return adapter.getCount() > row && AppTestSupport.describe(adapter.getView(row, null, list)).contains(text);
			}
		});
	}
}
