/*
 * Covers daily sign-in, the points history, the points exchange web page and the coupon lists,
 * with user 1 logged in on a server supplied by the OwnServer rule. Screens open from the Mine tab
 * on a fresh MainTabActivity. The local waitForText polls one view until its text is exactly the
 * expected string, and rowsText builds every adapter row to search text that is off screen. The
 * exchange page is driven by passing cmd: URLs straight to its WebViewClient.
 */
package com.draritra.user.module.mine.activity;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.ClipCouponsActivity;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.module.mine.bean.PointBean;
import com.draritra.user.module.pub.activity.WebViewActivity2;
import com.draritra.user.module.shop.bean.VoucherBean;
import com.draritra.user.module.shop.activity.ProductDetailActivity;
import com.draritra.user.module.shop.activity.SigninActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.draritra.user.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in; points history and the exchange page; my coupons. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndCouponsTest {

	/**
	 * The rule supplies this class's server, and tests reach its store through server.getStore().
	 */
	@Rule
	public final AppTestSupport.OwnServer server = new AppTestSupport.OwnServer();

	@Before
	public void setUp() throws Exception {
		// Logs in user 1 before each test, because fromMineTab opens the home screen directly.
		AppTestSupport.logIn(1);
	}

	@Test
	public void signInOnceADay() throws Exception {
		Activity points = fromMineTab(R.id.mine_integral);
		ListView history = (ListView) points.findViewById(R.id.listView);
		// User 1 has five seeded point records.
		AppTestSupport.waitForRows(history, 5);
		points.findViewById(R.id.ima_integral_singin).performClick();
		Activity signin = AppTestSupport.follow(points);
		// A first sign-in awards 10 points and shows day 1 of a run, with a history figure of 7.
		waitForText(signin, R.id.signintext_change, "+10");
		assertEquals("1", text(signin, R.id.signintext_day_change));
		assertEquals("7", text(signin, R.id.signintext_historyh_change));
		signin.findViewById(R.id.btn_left).performClick();
		AppTestSupport.back(points, signin);

		// the history now starts with today's sign-in, and the total has grown by 10
		AppTestSupport.waitForRows(history, 6);
		assertEquals("每日签到", ((PointBean) history.getItemAtPosition(0)).getRemark());
		// The seeded total of 1220 plus the 10 signed-in points gives 1230.
		waitForText(points, R.id.myintegral_tv_show, "1230");

		// a second time the same day gives nothing
		points.findViewById(R.id.ima_integral_singin).performClick();
		signin = AppTestSupport.follow(points);
		waitForText(signin, R.id.signintext_change, signin.getString(R.string.basic_alreadsignin));
		assertEquals("1230", text(signin, R.id.signintext_point_change));
		// The store still holds six records for user 1, so the second sign-in added none.
		assertEquals(6, server.getStore().where("points", "userId", 1).size());
	}

	@Test
	public void seeThePointsHistoryAndOpenAGiftOfTheExchangePage() throws Exception {
		Activity points = fromMineTab(R.id.mine_integral);
		ListView history = (ListView) points.findViewById(R.id.listView);
		AppTestSupport.waitForRows(history, 5);
		waitForText(points, R.id.myintegral_tv_show, "1220");
		// The history is newest first: the order deduction is at the top and the sign-up reward
		// fifth.
		assertEquals("商品订单2抵扣", ((PointBean) history.getItemAtPosition(0)).getRemark());
		assertEquals("新用户注册奖励", ((PointBean) history.getItemAtPosition(4)).getRemark());

		points.findViewById(R.id.linear_duihuan).performClick();
		Activity exchange = AppTestSupport.follow(points);
		assertTrue(exchange instanceof WebViewActivity2);
		WebView web = (WebView) exchange.findViewById(R.id.webView);
		// The exchange page URL must carry userid=1 so the page belongs to the logged-in user.
		assertTrue(shadowOf(web).getLastLoadedUrl(),
				shadowOf(web).getLastLoadedUrl().startsWith("http://cms.host.example/admin.php?r=events/HCGEvents/points&from=user&userid=1"));

		// the page's gift link opens the product
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cmd:{\"type\":1,\"data\":\"3\"}");
		Activity product = AppTestSupport.follow(exchange);
		assertTrue(product instanceof ProductDetailActivity);
		AppTestSupport.waitForText(product, "米其林浩悦轮胎 205/55R16");

		// and its close link returns to the history
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cmd:{\"type\":4}");
		assertTrue(exchange.isFinishing());
	}

	@Test
	public void seeMyCoupons() throws Exception {
		Activity coupons = fromMineTab(R.id.rel_mine_coupon);
		assertTrue(coupons instanceof ClipCouponsActivity);
		// The first pager page holds the coupon list fragment, and its view is read through the
		// adapter.
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) coupons.findViewById(R.id.activity_clip_coupons_viewpager)).getAdapter();
		ListView list = (ListView) pages.getItem(0).getView().findViewById(R.id.fragment_clip_coupons_lv);
		AppTestSupport.waitForRows(list, 4);
		assertEquals("商城满100减10元券", ((VoucherBean) list.getAdapter().getItem(0)).getName());
		assertEquals("车险立减200元券", ((VoucherBean) list.getAdapter().getItem(2)).getName());

		// the mall's coupon link
		Activity mine = AppTestSupport.open(MineCouponsActivity.class, null);
		ListView rows = (ListView) mine.findViewById(R.id.listView);
		AppTestSupport.waitForRows(rows, 4);
		String shown = rowsText(rows);
		assertTrue(shown, shown.contains("车险立减200元券") && shown.contains("已使用"));
	}

	private static Activity fromMineTab(int entryId) throws Exception {
		return AppTestSupport.openFromMine(AppTestSupport.open(MainTabActivity.class, null), entryId);
	}

	private static String rowsText(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Asking the adapter for each view builds rows that the list has not laid out.
			sb.append(AppTestSupport.describe(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	private static void waitForText(final Activity screen, final int id, final String text) throws Exception {
		try {
			AppTestSupport.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return text.equals(text(screen, id));
				}
			});
		} catch (AssertionError e) {
			// Rethrows with both the expected and the shown text so the failure says what the
			// screen held.
			throw new AssertionError("expected \"" + text + "\", shown \"" + text(screen, id) + "\"");
		}
	}
}
