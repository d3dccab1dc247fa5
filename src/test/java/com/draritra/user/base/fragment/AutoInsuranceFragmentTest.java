/*
 * Runs AutoInsuranceFragment inside a bare FragmentActivity after setUp has logged in user 1
 * through the home screen. Each entry is tapped and checked through started(), which reads the
 * intent the host would start. The second test opens the insurer page activity directly and feeds
 * a load error to its own WebViewClient. It then checks that the error overlay appears and that
 * tapping it loads the page again. Both tests depend on the shared test server started in setUp.
 */
package com.draritra.user.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.insurance.activity.BuyInsuranceActivity;
import com.draritra.user.module.insurance.activity.InsuranceWebViewActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.pub.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older insurance tab (AutoInsuranceFragment, hosted by nothing in the app, so run in a
 * bare activity) and the partner insurer's page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// Opening home as user 1 sets up that user's session and car data for the fragment, which
		// has no screen of its own in the app.
		AppTestSupport.home(1);
	}

	@Test
	public void oldInsuranceTabShowsTheCarAndLeadsToBuyingOrToTheInsurersPage() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AutoInsuranceFragment tab = new AutoInsuranceFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		// Executing the add at once gives the fragment its view; settle then lets its loads finish
		// before the text is checked.
		host.getSupportFragmentManager().executePendingTransactions();
		AppTestSupport.settle();

		String shown = AppTestSupport.describe(tab.getView());
		assertTrue(shown, shown.contains("奥迪") && shown.contains("A4L") && shown.contains("2016-05"));
		// Three separate entries (btn_pay, img_pa, tv_xj) must all lead to the buy screen, each
		// checked against the intent its own click queued.
		for (int id : new int[] {R.id.btn_pay, R.id.img_pa, R.id.tv_xj}) {
			assertEquals(BuyInsuranceActivity.class.getName(), started(host, tab.getView().findViewById(id)).getComponent().getClassName());
		}
		Intent consult = started(host, tab.getView().findViewById(R.id.tv_zx));
		assertEquals(WebActivity.class.getName(), consult.getComponent().getClassName());
		assertEquals("http://api.carapp.example/kf/index.html", consult.getStringExtra("content"));
		Intent mine = started(host, tab.getView().findViewById(R.id.btn_right));
		assertEquals(MyOrdersActivity.class.getName(), mine.getComponent().getClassName());
		// Type 3 in the "data" bundle makes the orders hub open on pager item 3, the same mapping
		// that MineFragmentTest checks for types 1 to 3.
		assertEquals(3, mine.getBundleExtra("data").getInt("type"));

		Intent insurer = started(host, tab.getView().findViewById(R.id.img_yg));
		// open builds the activity from the captured intent, so the first URL its WebView loads
		// can be read.
		Activity page = AppTestSupport.open(insurer);
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// Only the page prefix and a partnerOrderNo starting with 1_ are fixed; the rest of the
		// query is not checked.
		assertTrue(url, url.startsWith("http://mchanxian.sinosig.com/car/baseInformation/baseInformation.jsp?")
				&& url.contains("&partnerOrderNo=1_"));
	}

	@Test
	public void insurersPageThatFailsToLoadIsReloadedOnATap() throws Exception {
		Activity page = AppTestSupport.open(InsuranceWebViewActivity.class, null);
		WebView web = (WebView) page.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// Error code -2 with a name-not-resolved description imitates a lookup failure on the URL
		// that was just loaded.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);

		View error = page.findViewById(R.id.load_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("轻触屏幕重新加载", AppTestSupport.text(page, R.id.tv_error));
		error.performClick();
		// After the tap the overlay goes INVISIBLE rather than GONE, and a URL with the same
		// partnerOrderNo form is loaded again.
		assertEquals(View.INVISIBLE, error.getVisibility());
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("&partnerOrderNo=1_"));
	}

	private static Intent started(Activity host, View entry) {
		// getNextStartedActivity takes the queued intent off the list, so each call sees only what
		// this click started, or null if it started nothing.
		entry.performClick();
		return shadowOf(host).getNextStartedActivity();
	}
}
