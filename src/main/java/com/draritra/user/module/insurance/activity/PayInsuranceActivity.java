/*
 * Reuses PayActivity's payment screen for an insurance order; readOrder copies the order's id into
 * orderNo as text and its company name into name.
 */
package com.draritra.user.module.insurance.activity;

import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.shop.activity.PayActivity;

import java.io.Serializable;

/**
 * 车险支付: PayActivity with an InsuranceOrderBean as "order" (type 4).
 */
public class PayInsuranceActivity extends PayActivity {

	@Override
	protected void readOrder(Serializable order) {
		// Any other kind of order is ignored, and orderNo and name keep whatever values they
		// already held.
		if (order instanceof InsuranceOrderBean) {
			InsuranceOrderBean insuranceOrder = (InsuranceOrderBean) order;
			// An id of 57 becomes the text "57".
			orderNo = String.valueOf(insuranceOrder.getId());
			name = insuranceOrder.getCompanyName();
		}
	}
}
