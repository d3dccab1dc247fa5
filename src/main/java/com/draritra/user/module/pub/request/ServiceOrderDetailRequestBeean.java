/*
 * Request body naming one service order; orderId is a String rather than an int, so it is sent
 * exactly as the caller passes it.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 服务订单详情 (423)
 */
public class ServiceOrderDetailRequestBeean extends BaseRequest {
	private String orderId;

	public ServiceOrderDetailRequestBeean() {
	}

	public ServiceOrderDetailRequestBeean(int actId, String orderId) {
		setActId(actId);
		setOrderId(orderId);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
