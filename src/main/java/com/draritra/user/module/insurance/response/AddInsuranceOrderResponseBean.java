/*
 * Carries the id of the insurance order the server created. It is a nullable Integer, so callers
 * must check it before unboxing.
 */
package com.draritra.user.module.insurance.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 保险下单结果 (603/607)
 */
public class AddInsuranceOrderResponseBean extends BaseRespone {
	private Integer orderId;

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
}
