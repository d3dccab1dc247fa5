/*
 * Runs the insurance purchase flow from InsuranceInformationActivity with four chosen covers, then
 * checks the underwritten order, the payment screen and the order detail. The information screen
 * demands three document photos in a fixed order before it submits. The order screen shows the old
 * and the discounted totals, and the payment and detail screens must show the same discounted
 * total. The expected prices follow from the server's base prices, a 1.15 factor for no deductible
 * and the insurer's discount.
 */
package com.draritra.user.module.insurance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.insurance.bean.InsuranceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * InsuranceInformationActivity, InsuranceOrderActivity and the insurance OrderDetailActivity,
 * which nothing starts, run with the extras they read.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceOrderActivityTest {

	@Test
	public void documentsThenOrderStatusPaymentAndDetails() throws Exception {
		AppTestSupport.startServer();
		// Called only for what it sets up before the screens open; the screen it returns is not
		// used.
		AppTestSupport.home(1);
		ArrayList<InsuranceBean> chosen = new ArrayList<InsuranceBean>();
		chosen.add(coverage(41, null, 0));
		chosen.add(coverage(42, null, 0));
		chosen.add(coverage(43, null, 1)); // 2850 × 1.15
		chosen.add(coverage(44, 50f, 0));
		Bundle data = new Bundle();
		data.putSerializable("list", chosen);
		data.putInt("companyId", 4); // 太平洋保险
		// 5747.5 is 1250 + 3277.5 + 1220, the sum before the discount, and the order shows it
		// unchanged as its old price.
		data.putFloat("amount", 5747.5f);
		Activity information = AppTestSupport.open(InsuranceInformationActivity.class, data);

		View submit = information.findViewById(R.id.btn_submit);
		// Each missing document is reported in turn, so every photo added moves the toast on to
		// the next one until submit goes through.
		AppTestSupport.assertToast("请上传身份证", submit);
		AppTestSupport.pickPhoto(information, information.findViewById(R.id.img_id_card));
		AppTestSupport.assertToast("请上传驾驶证", submit);
		AppTestSupport.pickPhoto(information, information.findViewById(R.id.img_car_card));
		AppTestSupport.assertToast("请上传行驶证", submit);
		AppTestSupport.pickPhoto(information, information.findViewById(R.id.img_run_card));
		submit.performClick();

		// underwritten: 太平洋 7.7折 on the commercial covers
		final Activity order = AppTestSupport.follow(information);
		// The new price is filled in only after the server answers, so the test waits for its
		// currency sign.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppTestSupport.text(order, R.id.tv_new_price).startsWith("￥");
			}
		});
		assertEquals(order.getString(R.string.insurance_shtg), AppTestSupport.text(order, R.id.tv_approve));
		assertEquals("太平洋保险", AppTestSupport.text(order, R.id.tv_company));
		assertEquals("￥5747.5", AppTestSupport.text(order, R.id.tv_old_price));
		assertEquals("￥4713.08", AppTestSupport.text(order, R.id.tv_new_price)); // 1250 + (3277.5 + 1220) × 0.77

		order.findViewById(R.id.btn_submit).performClick();
		Activity pay = AppTestSupport.follow(order);
		assertTrue(pay instanceof PayInsuranceActivity);
		// The payment screen formats the same discounted total through the shared amount string,
		// so both sides use 4713.08f.
		assertEquals(String.format(pay.getString(R.string.format_payment_amount_will), 4713.08f), AppTestSupport.text(pay, R.id.tv_price));

		order.findViewById(R.id.btn_right).performClick();
		Activity detail = AppTestSupport.follow(order);
		AppTestSupport.settle();
		ListView items = (ListView) detail.findViewById(R.id.listView);
		// 2523.68 is 3277.5 × 0.77 = 2523.675, rounded to two places.
		assertEquals("￥2523.68", AppTestSupport.text(AppTestSupport.row(items, R.id.tv_name, "车辆损失险"), R.id.tv_new_price));
		// The third-party cover is checked in its undiscounted price column, at 1220.0.
		assertEquals("￥1220.0", AppTestSupport.text(AppTestSupport.row(items, R.id.tv_name, "第三者责任险"), R.id.tv_price));
		assertEquals("￥4713.08", AppTestSupport.text(detail, R.id.tv_all));
	}

	/**
	 * A null amount leaves the coverage amount unset, and noDeductible 1 marks the cover as bought
	 * without a deductible.
	 */
	private static InsuranceBean coverage(int id, Float amount, int noDeductible) {
		InsuranceBean coverage = new InsuranceBean();
		coverage.setId(id);
		coverage.setCoveragePrice(amount);
		coverage.setNodeductible(noDeductible);
		return coverage;
	}
}
