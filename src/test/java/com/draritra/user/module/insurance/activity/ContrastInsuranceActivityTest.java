/*
 * Starts ContrastInsuranceActivity directly with a serialized list of two covers and checks the
 * comparison rows it builds from the server's prices. One cover carries a chosen coverage amount
 * and the other has none. The test waits for the first rows and lets pending work settle. It then
 * looks rows up by the text in a given column.
 */
package com.draritra.user.module.insurance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.insurance.bean.InsuranceTypeItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * ContrastInsuranceActivity, which nothing starts, run with the list it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ContrastInsuranceActivityTest {

	@Test
	public void priceComparisonShowsTheCoverageAtEveryInsurer() throws Exception {
		AppTestSupport.startServer();
		ArrayList<InsuranceTypeItemBean> compared = new ArrayList<InsuranceTypeItemBean>();
		InsuranceTypeItemBean thirdParty = new InsuranceTypeItemBean();
		thirdParty.setInsuranceTypeId(14);
		// This coverage amount of 100 comes back formatted as 100.0万 in the insurer's row.
		thirdParty.setCoveragePrice(100f);
		compared.add(thirdParty);
		InsuranceTypeItemBean damage = new InsuranceTypeItemBean();
		damage.setInsuranceTypeId(13);
		compared.add(damage);
		Bundle data = new Bundle();
		data.putSerializable("list", compared);
		final Activity contrast = AppTestSupport.open(ContrastInsuranceActivity.class, data);
		final ListView rows = (ListView) contrast.findViewById(R.id.listView);
		// Rows arrive with the server's reply, so the test polls until the list is non-empty.
		// settle then lets the remaining rows bind before they are counted.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getCount() > 0;
			}
		});
		AppTestSupport.settle();

		// The total count catches rows that are dropped or repeated. Each row below is found by
		// its text, not by its position.
		assertEquals(8, rows.getCount());
		View sunshine = AppTestSupport.row(rows, R.id.tv_name, "阳光保险");
		assertEquals("第三者责任险", AppTestSupport.text(sunshine, R.id.tv_describe));
		assertEquals("100.0万", AppTestSupport.text(sunshine, R.id.tv_choose));
		assertEquals("￥1650.0", AppTestSupport.text(sunshine, R.id.tv_price));
		View picc = AppTestSupport.row(rows, R.id.tv_price, "￥2750.0");
		assertEquals("中国人民保险", AppTestSupport.text(picc, R.id.tv_name));
		assertEquals("车辆损失险", AppTestSupport.text(picc, R.id.tv_describe));
	}
}
