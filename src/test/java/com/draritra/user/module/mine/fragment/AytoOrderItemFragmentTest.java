/*
 * Opens My Orders as user 1, moves to the insurance page and checks which orders are listed and
 * their statuses, then follows the order under review to the underwriting screen and on to
 * document upload. The list is found by searching the activity's fragments for the
 * AytoOrderItemFragment, because the pager page has no direct handle.
 */
package com.draritra.user.module.mine.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.activity.NuclearInsuranceListActivity;
import com.draritra.user.base.activity.UploadDocumentsActivity;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Continuing an insurance order from My Orders.
 */
@RunWith(RobolectricTestRunner.class)
public class AytoOrderItemFragmentTest {

	@Test
	public void myInsuranceOrdersAreListedAndOneGoesOnToUnderwritingAndDocuments() throws Exception {
		AppTestSupport.startServer();
		MainTabActivity main = AppTestSupport.home(1);
		main.findViewById(R.id.tab_wd).performClick();
		AppTestSupport.settle();
		// My Orders is opened from the Mine tab, so that tab is selected and settled first.
		main.findViewById(R.id.tv_myorder).performClick();
		final Activity orders = AppTestSupport.follow(main);
		((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(3); // 保险订单
		AppTestSupport.settle();

		ListView found = null;
		// The pager's fragments live in the support fragment manager, and the loop keeps the last
		// AytoOrderItemFragment it finds.
		for (Fragment page : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
			if (page instanceof AytoOrderItemFragment) {
				found = (ListView) page.getView().findViewById(R.id.listView);
			}
		}
		final ListView list = found;
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() >= 3;
			}
		});
		String shown = "";
		int sunshine = -1;
		int settled = 0;
		for (int i = 0; i < list.getCount(); i++) {
			InsuranceOrderBean order = (InsuranceOrderBean) list.getItemAtPosition(i);
			shown += order.getCompanyName() + " ";
			// Order 2 is remembered so it can be opened, while orders 1 and 3 must each show their
			// final status.
			if (order.getId() == 2) { // the seed's 阳光保险 order, under review
				sunshine = i;
			} else if (order.getId() == 3) {
				assertEquals("审核未通过", AppTestSupport.text(AppTestSupport.rowAt(list, i), R.id.tv_stutes));
				settled++;
			} else if (order.getId() == 1) {
				assertEquals("已支付", AppTestSupport.text(AppTestSupport.rowAt(list, i), R.id.tv_stutes));
				settled++;
			}
		}
		// Both settled orders must be present.
		assertEquals(2, settled);
		assertFalse(shown, shown.contains("中国人民保险")); // another user's order
		// The price row starts with the mine_evaluate_price label, which is stripped to leave the
		// 核算中 status.
		assertEquals("核算中", AppTestSupport.text(AppTestSupport.rowAt(list, sunshine), R.id.tv_price).replace(orders.getString(R.string.mine_evaluate_price), "").trim());
		list.performItemClick(null, sunshine, sunshine);
		final Activity underwriting = AppTestSupport.follow(orders);
		assertTrue(underwriting instanceof NuclearInsuranceListActivity);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ListView) underwriting.findViewById(R.id.activity_car_insurance_lv)).getCount() == 1;
			}
		});
		// Settles once more after the list fills, so the total price is drawn before it is read.
		AppTestSupport.settle();
		assertEquals("¥4535.2", AppTestSupport.text(underwriting, R.id.activity_car_insurance_price)); // 1250 + 3820 × 0.86
		underwriting.findViewById(R.id.bottom_activity_car_insurance_btn).performClick();
		assertTrue(AppTestSupport.follow(underwriting) instanceof UploadDocumentsActivity);
	}
}
