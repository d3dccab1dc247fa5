/*
 * Result of placing a product order (515): the new order's int id, 0 when the reply carries none.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 商品下单结果 (515)
 */
public class AddOrderReponseBean extends BaseRespone {
	private int orderId;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
