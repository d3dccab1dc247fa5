/*
 * Walks the insurance tab of the home activity in one test. Each fixed entry, both grids, the
 * title's right button and the enquiry page's image must start their own activity. After that,
 * both pagers are checked for turning on their own. assertOpens clicks a view and compares the
 * screen's next started intent with the expected class, and that call takes the intent off the
 * queue, so clicks and checks must stay in step. The banner pager is moved on by advancing the
 * main looper's clock, and the intro pager by waiting.
 */
package com.draritra.user.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.pub.activity.WebViewActivity3;
import com.draritra.user.base.activity.BoyDriveNewCarActivity;
import com.draritra.user.base.activity.BoyDriveOldCarActivity;
import com.draritra.user.base.activity.GirlDriveActivity;
import com.draritra.user.base.activity.GuidanceWebViewActivity;
import com.draritra.user.base.activity.InsuranceCompareActivity;
import com.draritra.user.base.activity.InsuranceProcessActivity;
import com.draritra.user.base.activity.InsuranceTypeInfoActivity;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.activity.ManDriveNewCarActivity;
import com.draritra.user.base.activity.ManDriveOldCarActivity;
import com.draritra.user.base.activity.MannedActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentImageActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemFourActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemOneActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemThreeActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemTwoActivity;
import com.draritra.user.base.activity.ProblemMissActivity;
import com.draritra.user.base.activity.RecommendActivity;
import com.draritra.user.base.activity.TripActivity;
import com.draritra.user.base.activity.WorkActivity;
import com.draritra.user.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.draritra.user.module.mine.activity.MyCarActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The insurance tab's guide pages, its banner pager and its intro pager.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarInsuranceFragmentTest {

	@Test
	public void entriesOpenTheirGuidesAndBothPagersTurn() throws Exception {
		// The server is started inside the test, since this class has no setUp.
		AppTestSupport.startServer();
		MainTabActivity main = AppTestSupport.home(1);
		main.findViewById(R.id.tab_sc).performClick();
		// settle lets the tab's content load before any views are looked up.
		AppTestSupport.settle();

		assertOpens(main, main.findViewById(R.id.my_car_insurance_fragment_image), MyCarInsuranceFragmentImageActivity.class);
		assertOpens(main, main.findViewById(R.id.relative_item_one), MyCarInsuranceFragmentItemOneActivity.class);
		assertOpens(main, main.findViewById(R.id.relative_item_two), MyCarInsuranceFragmentItemTwoActivity.class);
		assertOpens(main, main.findViewById(R.id.relative_item_three), MyCarInsuranceFragmentItemThreeActivity.class);
		assertOpens(main, main.findViewById(R.id.relative_item_four), MyCarInsuranceFragmentItemFourActivity.class);
		Class<?>[] guides = {RecommendActivity.class, InsuranceTypeInfoActivity.class, ProblemMissActivity.class,
				InsuranceCompareActivity.class, InsuranceProcessActivity.class};
		GridView grid = (GridView) main.findViewById(R.id.fragment_my_car_insurance_gv);
		for (int i = 0; i < guides.length; i++) {
			// Guide items start at grid position 1, so position i+1 maps to guides[i]: position 1
			// gives RecommendActivity. Position 0 opens the enquiry page, which is checked later.
			grid.performItemClick(null, i + 1, i + 1);
			assertEquals(guides[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		Class<?>[] scenarios = {GirlDriveActivity.class, BoyDriveNewCarActivity.class, BoyDriveOldCarActivity.class,
				ManDriveNewCarActivity.class, ManDriveOldCarActivity.class, TripActivity.class, WorkActivity.class,
				MannedActivity.class};
		GridView scenarioGrid = (GridView) main.findViewById(R.id.fragment_my_car_insurance_gv_list);
		for (int i = 0; i < scenarios.length; i++) {
			// Scenario positions start at 0 and map one to one onto the array.
			scenarioGrid.performItemClick(null, i, i);
			assertEquals(scenarios[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		assertOpens(main, main.findViewById(R.id.head_fragment_my_car_insurance_right_btn), MyCarActivity.class);
		grid.performItemClick(null, 7, 7); // 我的车险
		Intent myInsurance = shadowOf(main).getNextStartedActivity();
		assertEquals(MyOrdersActivity.class.getName(), myInsurance.getComponent().getClassName());
		// Type 3 makes the orders hub open on pager item 3.
		assertEquals(3, myInsurance.getBundleExtra("data").getInt("type"));
		// Position 1 is clicked again and this time followed into the recommend page, to check
		// that it shows its text.
		grid.performItemClick(null, 1, 1);
		Activity guide = AppTestSupport.follow(main);
		String shown = AppTestSupport.describe(guide);
		assertTrue(shown, shown.contains(guide.getString(R.string.insurance_page_recommend_info)));
		grid.performItemClick(null, 0, 0);
		Activity enquiry = AppTestSupport.follow(main);
		assertOpens(enquiry, enquiry.findViewById(R.id.enquiry_guidance_image), GuidanceWebViewActivity.class);

		// the banner pager holds the insurance banners (position 3) and turns every 2 s
		ViewGroup banner = (ViewGroup) main.findViewById(R.id.linear_banner);
		// The viewGroup strip is expected to hold two children for the seeded insurance banners.
		assertEquals(2, ((ViewGroup) banner.findViewById(R.id.viewGroup)).getChildCount());
		AutoScrollViewPager banners = (AutoScrollViewPager) banner.findViewById(R.id.viewPager);
		int bannerPage = banners.getCurrentItem();
		// Advancing the clock by 2100 ms, just past one 2 s interval, should move the banner on
		// exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
		assertEquals(bannerPage + 1, banners.getCurrentItem());
		banners.getChildAt(0).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity3.class.getName(), link.getComponent().getClassName());
		// Only the link's prefix is fixed, because child 0 may be either of the kept banner pages.
		assertTrue(link.getBundleExtra("data").getString("content").startsWith("http://api.carapp.example/activity/insurance"));

		// the intro pager moves on by itself every 3 s
		final ViewPager intro = (ViewPager) main.findViewById(R.id.activity_home_fragment_home_viewPage);
		final int introPage = intro.getCurrentItem();
		// Waits until the intro pager is exactly one page past where it started.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return intro.getCurrentItem() == introPage + 1;
			}
		});
	}

	private static void assertOpens(Activity screen, View entry, Class<?> expected) {
		entry.performClick();
		// If the click started nothing this throws a NullPointerException instead of an assertion
		// failure.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
	}
}
