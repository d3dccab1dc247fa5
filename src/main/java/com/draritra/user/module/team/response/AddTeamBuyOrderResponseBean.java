/*
 * Result of placing a team-buy order (514); the order id is a boxed Integer, so an absent id is
 * null rather than 0.
 */
package com.draritra.user.module.team.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 团购下单结果 (514)
 */
public class AddTeamBuyOrderResponseBean extends BaseRespone {
	private Integer orderId;

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
}
