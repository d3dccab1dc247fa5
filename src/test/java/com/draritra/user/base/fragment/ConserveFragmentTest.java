/*
 * Exercises the home tab against the shared test server: its banner pager, its promotion list and
 * the customer-service entries. Expected names are read from the server's store instead of being
 * written as literals, so the checks follow the seeded data. The first team buy with status 0 and
 * the last product with extend 1 are the ones used. Banners are found by the link held in their
 * R.id.click_type tag. Content arrives asynchronously, so several steps wait through
 * AppTestSupport.waitFor before checking.
 */
package com.draritra.user.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.pub.activity.WebActivity;
import com.draritra.user.module.pub.activity.WebViewActivity3;
import com.draritra.user.module.shop.activity.ProductDetailActivity;
import com.draritra.user.module.team.activity.TeamBuyDetailActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import carapp.server.CarAppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab: promotions and customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class ConserveFragmentTest {

	/**
	 * Kept so the tests can read the seeded data from the server's store.
	 */
	private CarAppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@Test
	public void homeShowsBannersAndPromotionsAndOpensThem() throws Exception {
		final Activity main = AppTestSupport.home(1);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		// Waits until the banner adapter is set and at least one page is inflated, because the
		// banners arrive after the screen starts.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pager.getAdapter() != null && pager.getChildCount() > 0;
			}
		});
		assertEquals(3, pager.getAdapter().getCount());

		String teamBuy = null;
		String product = null;
		for (JsonElement e : server.getStore().list("teamBuys")) {
			// The null check keeps the first team buy with status 0 and ignores any later matches.
			if (teamBuy == null && CarAppServer.getInt(e.getAsJsonObject(), "status") == 0) {
				teamBuy = e.getAsJsonObject().get("name").getAsString();
			}
		}
		// Unlike the team-buy loop, this one keeps overwriting, so product ends as the last
		// product with extend 1. If nothing matches, product stays null and the wait below fails.
		for (JsonElement e : server.getStore().where("products", "extend", 1)) {
			product = e.getAsJsonObject().get("name").getAsString();
		}
		AppTestSupport.waitForText(main, teamBuy);
		AppTestSupport.tapText(main, teamBuy);
		Activity opened = AppTestSupport.follow(main);
		assertTrue(opened instanceof TeamBuyDetailActivity);
		AppTestSupport.waitForText(opened, teamBuy);

		ListView list = (ListView) main.findViewById(R.id.listView);
		// Scrolling to the last row makes the lower promotion rows get bound before their text is
		// looked for.
		list.setSelection(list.getCount() - 1);
		AppTestSupport.waitForText(main, product);
		AppTestSupport.tapText(main, product);
		opened = AppTestSupport.follow(main);
		assertTrue(opened instanceof ProductDetailActivity);
		AppTestSupport.waitForText(opened, product);

		bannerWithLink(pager, "custom://goto_product/1").performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getBundleExtra("data").getInt("productId"));

		String link = "http://api.carapp.example/activity/maintain.html";
		bannerWithLink(pager, link).performClick();
		Activity page = AppTestSupport.follow(main);
		assertTrue(page instanceof WebViewActivity3);
		// A plain http link opens the web page with the link passed as "content" inside the "data"
		// bundle.
		assertEquals(link, page.getIntent().getBundleExtra("data").getString("content"));
		assertFalse(page.isFinishing());
	}

	@Test
	public void customerServiceDialsFromHomeAndOpensTheConsultPage() throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.titlebar_right_layout).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + main.getString(R.string.serviceNum), dial.getDataString());

		main.findViewById(R.id.tab_sc).performClick();
		GridView grid = (GridView) waitForView(main, R.id.fragment_my_car_insurance_gv);
		// The first grid item opens the enquiry guidance page, whose customer-service link then
		// leads to the consult page.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity enquiry = AppTestSupport.follow(main);
		enquiry.findViewById(R.id.enquiry_guidance_text_customer_service).performClick();
		Activity consult = AppTestSupport.follow(enquiry);

		assertTrue(consult instanceof WebActivity);
		// The consult URL must equal the store's clientServiceUrl, so it has to come from the
		// server's data.
		assertEquals(server.getStore().getString("clientServiceUrl"), consult.getIntent().getStringExtra("content"));
		assertTrue(AppTestSupport.describe(consult).contains("咨询"));
	}

	private static View bannerWithLink(ViewPager pager, String link) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (link.equals(pager.getChildAt(i).getTag(R.id.click_type))) {
				return pager.getChildAt(i);
			}
		}
		// A ViewPager keeps only nearby pages as children, so when the banner is not among them
		// the pager moves on one page and searches again. Only that one step is tried before
		// failing.
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		AppTestSupport.idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (link.equals(pager.getChildAt(i).getTag(R.id.click_type))) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no banner " + link);
	}

	/** Waits until the view with that id is in the screen. */
	private static View waitForView(final Activity screen, final int id) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// findViewById returns null until the tab's layout is attached after the tab
				// click.
				return screen.findViewById(id) != null;
			}
		});
		return screen.findViewById(id);
	}
}
