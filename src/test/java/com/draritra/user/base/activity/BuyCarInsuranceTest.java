/*
 * Walks a car insurance purchase end to end against the shared local server as user 1. The flow
 * quotes coverages on the first insurer's tab, picks that insurer among four quotes and applies
 * the first usable coupon. It then uploads the documents each screen demands in order, picks an
 * address, reaches payment and checks the stored order. Smaller tests cover an unreadable photo,
 * an empty quote list and a recycled coverage row. Screens are chained through the intents each
 * one records, and for-result screens are opened by hand with their result passed back through
 * callOnActivityResult.
 */
package com.draritra.user.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.insurance.activity.BuyInsuranceActivity;
import com.draritra.user.module.insurance.activity.PayInsuranceActivity;
import com.draritra.user.module.insurance.bean.AllChooseCompanyBean;
import com.draritra.user.module.insurance.fragment.InsuranceFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import carapp.server.CarAppServer;

import static com.draritra.user.AppTestSupport.assertToast;
import static com.draritra.user.AppTestSupport.chooseInDialog;
import static com.draritra.user.AppTestSupport.pickPhoto;
import static com.draritra.user.AppTestSupport.row;
import static com.draritra.user.AppTestSupport.settle;
import static com.draritra.user.AppTestSupport.startedForResult;
import static com.draritra.user.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying car insurance from the insurance tab to the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCarInsuranceTest {

	/**
	 * Kept so the end of the flow can read the order the app created from the server's store.
	 */
	private CarAppServer server;

	@Before
	public void setUp() throws Exception {
		// Reuses the JVM-wide server and points the proxy back at it, in case an earlier test used
		// its own.
		server = AppTestSupport.startServer();
	}

	@Test
	public void quoteChooseInsurerCouponUnderwritingDocumentsAndPayment() throws Exception {
		MainTabActivity main = AppTestSupport.home(1);
		main.findViewById(R.id.tab_sc).performClick();
		settle();
		GridView grid = (GridView) main.findViewById(R.id.fragment_my_car_insurance_gv);
		grid.performItemClick(null, 0, 0); // 车险询价
		Activity guidance = AppTestSupport.follow(main);
		guidance.findViewById(R.id.enquiry_guidance_btn).performClick();

		// one tab per insurer, each with its coverages
		final BuyInsuranceActivity buy = (BuyInsuranceActivity) AppTestSupport.follow(guidance);
		final List<InsuranceFragment> tabs = new ArrayList<InsuranceFragment>();
		// The list is rebuilt from scratch each round because tabs are added as the quote reply
		// arrives. A tab counts only once its insurer lists 2 coverages. The wait ends when
		// exactly 4 such tabs exist. getFragments can be null before any fragment is added, hence
		// the empty fallback.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				tabs.clear();
				List<Fragment> shown = buy.getSupportFragmentManager().getFragments();
				for (Fragment f : shown != null ? shown : new ArrayList<Fragment>()) {
					if (f instanceof InsuranceFragment && ((InsuranceFragment) f).getChooseInsurance().getList().size() == 2) {
						tabs.add((InsuranceFragment) f);
					}
				}
				return tabs.size() == 4;
			}
		});
		settle();
		InsuranceFragment pingan = null;
		// The insurer is chosen by name, not by tab order; the loop keeps the last tab carrying
		// that name.
		for (InsuranceFragment tab : tabs) {
			if ("中国平安".equals(tab.getChooseInsurance().getName())) {
				pingan = tab; // the first tab
			}
		}
		ListView coverages = (ListView) pingan.getView().findViewById(R.id.listView);
		// Each row is looked up again after settle, because a click can rebind the list and hand
		// the old row view to another coverage.
		row(coverages, R.id.tv_name, "车辆损失险").findViewById(R.id.img_choose).performClick();
		settle();
		row(coverages, R.id.tv_name, "第三者责任险").findViewById(R.id.img_choose).performClick();
		settle();
		row(coverages, R.id.tv_name, "第三者责任险").findViewById(R.id.tv_choose).performClick();
		chooseInDialog(1); // 100万
		settle();
		row(coverages, R.id.tv_name, "第三者责任险").findViewById(R.id.no_excess).performClick(); // 不计免赔 ×1.15
		settle();
		// 5890.0 = 1250 + 2800 + 1840, the undiscounted sum of the three amounts the underwriting
		// price further down is built from.
		assertEquals("5890.0", text(pingan.getView(), R.id.activity_car_insurance_price));
		buy.findViewById(R.id.activity_buy_insurance_one_btn).performClick();

		// one quote row per insurer; the button waits for a choice
		Activity insurers = AppTestSupport.follow(buy);
		settle();
		ListView quotes = (ListView) insurers.findViewById(R.id.activity_car_insurance_lv);
		// The four quote rows match the four insurer tabs. The next button stays disabled until a
		// row is chosen and becomes enabled after the tap below.
		assertEquals(4, quotes.getCount());
		View next = insurers.findViewById(R.id.bottom_activity_car_insurance_btn);
		assertFalse(next.isEnabled());
		row(quotes, R.id.bean_activity_car_insurance_name, "中国平安").findViewById(R.id.bean_activity_car_insurance_rl).performClick();
		settle();
		assertTrue(next.isEnabled());
		next.performClick();

		// confirm, with an insurance coupon
		final Activity confirm = AppTestSupport.follow(insurers);
		assertEquals("¥5890.0", text(confirm, R.id.activity_confirming_the_order_price_one));
		confirm.findViewById(R.id.activity_confirming_the_order_rl).performClick();
		// The coupon screen is opened from the recorded for-result intent, not through follow.
		// What it stored with setResult when its button was pressed goes back to confirm under
		// confirm's own request code.
		ShadowActivity.IntentForResult couponRequest = startedForResult(confirm);
		Activity coupons = AppTestSupport.open(couponRequest.intent);
		// the usable coupons are the first page (可用); the second lists the unusable ones
		Fragment usable = ((FragmentPagerAdapter) ((ViewPager) coupons.findViewById(R.id.activity_clip_coupons_viewpager)).getAdapter()).getItem(0);
		final ListView couponList = (ListView) usable.getView().findViewById(R.id.fragment_clip_coupons_lv);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// At least one laid-out row means the usable coupons have arrived and the first
				// one can be checked.
				return couponList.getChildCount() > 0;
			}
		});
		couponList.getChildAt(0).findViewById(R.id.bean_fragment_clip_coupons_check).performClick();
		settle();
		coupons.findViewById(R.id.activity_clip_coupons_btn).performClick();
		shadowOf(confirm).callOnActivityResult(couponRequest.requestCode, shadowOf(coupons).getResultCode(),
				shadowOf(coupons).getResultIntent());
		// The deduction counts only the 4640 part: 8% of the full 5890 would be 471.2, so the 1250
		// is left out.
		assertEquals("¥-371.2", text(confirm, R.id.activity_confirming_the_order_price_six)); // 8% of 4640
		confirm.findViewById(R.id.bottom_activity_car_insurance_btn).performClick();

		// submit for underwriting with the driving permit
		Activity submit = AppTestSupport.follow(confirm);
		// Before any photo is chosen, the submit button only toasts and starts nothing, so the
		// follow below picks up the start that comes after the photo.
		assertToast("请上传行驶证", submit.findViewById(R.id.activity_order_submission_successful_btn));
		pickPhoto(submit, submit.findViewById(R.id.activity_order_submission_successful_image));
		submit.findViewById(R.id.activity_order_submission_successful_btn).performClick();

		// the underwriting result: insurer's discount and the coupon's 8% on the commercial covers
		final Activity underwriting = AppTestSupport.follow(submit);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ListView) underwriting.findViewById(R.id.activity_car_insurance_lv)).getCount() == 1;
			}
		});
		settle();
		String shown = AppTestSupport.describe(underwriting);
		assertTrue(shown, shown.contains("中国平安") && shown.contains("当前车险订单价格为最终核保价格"));
		// Worked: 4640 × 0.79 = 3665.6, then × 0.92 = 3372.352, and + 1250 = 4622.352, shown as
		// 4622.35.
		assertEquals("¥4622.35", text(underwriting, R.id.activity_car_insurance_price)); // 1250 + (2800 + 1840) × 0.79 × 0.92
		underwriting.findViewById(R.id.bottom_activity_car_insurance_btn).performClick();

		// documents, contact and address, in the order the screen asks for them
		Activity documents = AppTestSupport.follow(underwriting);
		View send = documents.findViewById(R.id.activity_upload_documents_btn);
		// Each toast names the next missing item, so the order of these checks must match the
		// order in which the screen validates.
		assertToast("请上传行驶证正面", send);
		pickPhoto(documents, documents.findViewById(R.id.activity_upload_documents_image_1));
		assertToast("请上传行驶证背面", send);
		pickPhoto(documents, documents.findViewById(R.id.activity_upload_documents_image_2));
		assertToast("请上传身份证正面", send);
		pickPhoto(documents, documents.findViewById(R.id.activity_upload_documents_image_3));
		assertToast("请上传身份证背面", send);
		pickPhoto(documents, documents.findViewById(R.id.activity_upload_documents_image_4));
		assertToast("请选择联系方式", send);
		documents.findViewById(R.id.activity_upload_documents_rl_1).performClick();
		ShadowActivity.IntentForResult addressRequest = startedForResult(documents);
		final Activity addresses = AppTestSupport.open(addressRequest.intent);
		// The address list has more than one entry once loaded; row 0 is chosen, and the list's
		// result goes back to documents under the request code documents used.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ListView) addresses.findViewById(R.id.listView)).getCount() > 1;
			}
		});
		((ListView) addresses.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		shadowOf(documents).callOnActivityResult(addressRequest.requestCode, shadowOf(addresses).getResultCode(),
				shadowOf(addresses).getResultIntent());
		assertToast("请同意服务条款", send);
		// Reading the started list pops the terms page's intent, so the follow after sending opens
		// the policy screen instead.
		documents.findViewById(R.id.activity_upload_documents_service).performClick();
		assertEquals(UserDealWebViewActivity.class.getName(),
				shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
		documents.findViewById(R.id.activity_upload_documents_check).performClick();
		send.performClick();

		// confirm the policy and pay (the payment stand-in answers unpaid)
		final Activity policy = AppTestSupport.follow(documents);
		// The discount line only appears after the policy screen's reply, so this is a wait rather
		// than a single read.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "商业险减免8%".equals(text(policy, R.id.activity_confirming_the_order_tv_1));
			}
		});
		assertEquals("中国平安", text(policy, R.id.activity_confirming_the_order_name));
		policy.findViewById(R.id.bottom_activity_car_insurance_btn).performClick();
		Activity pay = AppTestSupport.follow(policy);
		assertTrue(pay instanceof PayInsuranceActivity);
		// The order number is what remains after the label string is stripped; any leftover text
		// makes parseInt throw.
		int orderId = Integer.parseInt(text(pay, R.id.tv_order_no).replace(pay.getString(R.string.pay_order_no), ""));
		// The expected text is built with the app's own format string and the float amount, so it
		// matches the rounding the screen applies.
		assertEquals(String.format(pay.getString(R.string.format_payment_amount_will), 4622.35f), text(pay, R.id.tv_price));
		assertToast(pay.getString(R.string.pay_unfinished), pay.findViewById(R.id.btn_pay));

		// Reads the created order by the id the payment screen shows. It checks the order belongs
		// to user 1, carries the fields asserted here, and holds all four uploaded documents plus
		// the contact and address fields.
		JsonObject order = server.getStore().find("insuranceOrders", "id", orderId);
		assertEquals(1, order.get("userId").getAsInt());
		assertEquals(31, order.get("status").getAsInt());
		assertEquals(4, order.getAsJsonArray("itemList").size());
		assertTrue(order.toString(), order.has("drivingPermit") && order.has("drivingLicense") && order.has("idcardImg")
				&& order.has("idbackcardImg") && order.has("telPhoneNumber") && order.has("orderAdress"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a missing file gives no bitmap
	public void aPhotoThatCannotBeReadIsReported() throws Exception {
		// Opened directly with no data bundle. The gallery result points at a path that does not
		// exist, and the screen must answer with the approve_get_pic_false toast.
		Activity documents = AppTestSupport.open(UploadDocumentsActivity.class, null);
		documents.findViewById(R.id.activity_upload_documents_image_1).performClick();
		chooseInDialog(0);
		ShadowActivity.IntentForResult pick = startedForResult(documents);
		shadowOf(documents).callOnActivityResult(pick.requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/nonexistent/photo.jpg"))));
		// settle runs the decode attempt and the toast it leads to before the check.
		settle();

		assertEquals(documents.getString(R.string.approve_get_pic_false), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void insurerChoiceWithNoQuotesOpensWithTheButtonOff() throws Exception {
		// An empty insurer list is a valid input: the screen must open with no rows and keep its
		// button disabled.
		Bundle data = new Bundle();
		data.putSerializable("allList", new ArrayList<AllChooseCompanyBean>());
		Activity insurers = AppTestSupport.open(CarInsuranceActivity.class, data);

		assertEquals(0, ((ListView) insurers.findViewById(R.id.activity_car_insurance_lv)).getCount());
		assertFalse(insurers.findViewById(R.id.bottom_activity_car_insurance_btn).isEnabled());
	}

	@Test
	public void aScrolledInCoverageShowsItsOwnNoDeductibleChoice() throws Exception {
		// Same route to the insurer's coverages as the main flow, but the wait is only for the
		// 中国平安 tab listing its 2 coverages.
		MainTabActivity main = AppTestSupport.home(1);
		main.findViewById(R.id.tab_sc).performClick();
		settle();
		((GridView) main.findViewById(R.id.fragment_my_car_insurance_gv)).performItemClick(null, 0, 0);
		Activity guidance = AppTestSupport.follow(main);
		guidance.findViewById(R.id.enquiry_guidance_btn).performClick();
		final BuyInsuranceActivity buy = (BuyInsuranceActivity) AppTestSupport.follow(guidance);
		final InsuranceFragment[] pingan = new InsuranceFragment[1];
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<Fragment> shown = buy.getSupportFragmentManager().getFragments();
				for (Fragment f : shown != null ? shown : new ArrayList<Fragment>()) {
					if (f instanceof InsuranceFragment && "中国平安".equals(((InsuranceFragment) f).getChooseInsurance().getName())
							&& ((InsuranceFragment) f).getChooseInsurance().getList().size() == 2) {
						pingan[0] = (InsuranceFragment) f;
					}
				}
				return pingan[0] != null;
			}
		});
		settle();
		ListView coverages = (ListView) pingan[0].getView().findViewById(R.id.listView);
		row(coverages, R.id.tv_name, "车辆损失险").findViewById(R.id.no_excess).performClick(); // 不计免赔 on
		settle();

		// scrolled in on the view the first row had
		View theft = row(coverages, R.id.tv_name, "全车盗抢险");
		// Row views are recycled, so the theft row may reuse the view whose no-deductible box was
		// just checked. Unchecked here shows each row is bound from its own coverage's state.
		assertFalse(((CheckBox) theft.findViewById(R.id.no_excess)).isChecked());
	}
}
