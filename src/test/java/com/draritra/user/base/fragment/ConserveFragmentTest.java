package com.draritra.user.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.module.pub.activity.WebActivity;
import com.draritra.user.module.pub.activity.WebViewActivity3;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.shop.activity.ProductDetailActivity;
import com.draritra.user.module.team.activity.TeamBuyDetailActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import carapp.server.CarAppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab jobs: promotions (J8) and customer service (J9). Also holds the helpers the home-tab job
 * tests share: start the app as a user, wait for a text, tap what shows a text.
 */
@RunWith(RobolectricTestRunner.class)
public class ConserveFragmentTest {

	private CarAppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@Test
	public void homeShowsBannersAndPromotionsAndOpensThem() throws Exception {
		final Activity main = home(1);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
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
			if (teamBuy == null && CarAppServer.getInt(e.getAsJsonObject(), "status") == 0) {
				teamBuy = e.getAsJsonObject().get("name").getAsString();
			}
		}
		for (JsonElement e : server.getStore().where("products", "extend", 1)) {
			product = e.getAsJsonObject().get("name").getAsString();
		}
		waitForText(main, teamBuy);
		tapText(main.getWindow().getDecorView(), teamBuy);
		Activity opened = AppTestSupport.follow(main);
		assertTrue(opened instanceof TeamBuyDetailActivity);
		waitForText(opened, teamBuy);

		ListView list = (ListView) main.findViewById(R.id.listView);
		list.setSelection(list.getCount() - 1);
		waitForText(main, product);
		tapText(main.getWindow().getDecorView(), product);
		opened = AppTestSupport.follow(main);
		assertTrue(opened instanceof ProductDetailActivity);
		waitForText(opened, product);

		bannerWithLink(pager, "custom://goto_product/1").performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getBundleExtra("data").getInt("productId"));

		String link = "http://api.carapp.example/activity/maintain.html";
		bannerWithLink(pager, link).performClick();
		Activity page = AppTestSupport.follow(main);
		assertTrue(page instanceof WebViewActivity3);
		assertEquals(link, page.getIntent().getBundleExtra("data").getString("content"));
		assertFalse(page.isFinishing());
	}

	@Test
	public void customerServiceDialsFromHomeAndOpensTheConsultPage() throws Exception {
		Activity main = home(1);
		main.findViewById(R.id.titlebar_right_layout).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + main.getString(R.string.serviceNum), dial.getDataString());

		main.findViewById(R.id.tab_sc).performClick();
		GridView grid = (GridView) waitForView(main, R.id.fragment_my_car_insurance_gv);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity enquiry = AppTestSupport.follow(main);
		enquiry.findViewById(R.id.enquiry_guidance_text_customer_service).performClick();
		Activity consult = AppTestSupport.follow(enquiry);

		assertTrue(consult instanceof WebActivity);
		assertEquals(server.getStore().getString("clientServiceUrl"), consult.getIntent().getStringExtra("content"));
		assertTrue(AppTestSupport.describe(consult.getWindow().getDecorView()).contains("咨询"));
	}

	private static View bannerWithLink(ViewPager pager, String link) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (link.equals(pager.getChildAt(i).getTag(R.id.click_type))) {
				return pager.getChildAt(i);
			}
		}
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (link.equals(pager.getChildAt(i).getTag(R.id.click_type))) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no banner " + link);
	}

	// ---- helpers shared by the home-tab job tests ----

	/** Starts the app logged in as that user and returns the screen it opens (the tabs, home shown). */
	public static Activity home(int userId) throws Exception {
		GlobeConfig.logout();
		UserBean user = new UserBean();
		user.setId(userId);
		DataModule.getInstance().saveLoginedUserInfo(user);
		DataModule.getInstance().setLoginStatus(true);
		return AppTestSupport.follow(AppTestSupport.launch());
	}

	/** Waits until the screen shows the text. */
	public static void waitForText(Activity screen, String text) throws Exception {
		waitForText(screen.getWindow().getDecorView(), text);
	}

	/** Waits until the view (a screen's or a dialog's) shows the text. */
	public static void waitForText(final View root, final String text) throws Exception {
		try {
			AppTestSupport.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return AppTestSupport.describe(root).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("\"" + text + "\" not shown in:\n" + AppTestSupport.describe(root));
		}
	}

	/** Waits until the view with that id is in the screen. */
	public static View waitForView(final Activity screen, final int id) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.findViewById(id) != null;
			}
		});
		return screen.findViewById(id);
	}

	/** The latest toast, once the main looper has run. */
	public static String toast() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Taps what shows exactly that text: the list row it sits in, else the nearest view with a click
	 * listener (itself or a parent).
	 */
	public static void tapText(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			fail("\"" + text + "\" not shown in:\n" + AppTestSupport.describe(root));
		}
		while (v != null) {
			ViewParent parent = v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			v = parent instanceof View ? (View) parent : null;
		}
		fail("nothing to tap at \"" + text + "\"");
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
