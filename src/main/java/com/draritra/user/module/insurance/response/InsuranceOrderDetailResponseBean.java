/*
 * Response carrying the details of a single booking order. It uses the same order bean that the
 * create-order request sends.
 */
package com.draritra.user.module.insurance.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;

/**
 * 预约订单详细
 */
public class InsuranceOrderDetailResponseBean extends BaseRespone {

	/**
	 * Starts as null until setOrder is called.
	 */
	private InsuranceOrderBean order;

	public InsuranceOrderBean getOrder() {
		return order;
	}

	public void setOrder(InsuranceOrderBean order) {
		this.order = order;
	}
	
}
