/*
 * Asks for one insurance order by id. The constructor sets the action id, then orderId; with the
 * empty constructor, orderId stays 0.
 */
package com.draritra.user.module.insurance.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 保险订单详情 (605)
 */
public class InsuranceOrderDetailRequestBean extends BaseRequest {
	private int orderId;

	public InsuranceOrderDetailRequestBean() {
	}

	public InsuranceOrderDetailRequestBean(int actId, int orderId) {
		setActId(actId);
		setOrderId(orderId);
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
