/*
 * Request that wraps a whole order bean plus the user id, with the action id chosen by the caller.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.shop.bean.ProductOrderBean;

/**
 * 提交订单请求
 * 
 * 
 */
public class AddAndUpdateOrderRequestBean extends BaseRequest {
	
	private ProductOrderBean order;

	public AddAndUpdateOrderRequestBean() {

	}

	/**
	 * Unlike the other request beans here, this one takes actId as a parameter, so the same type
	 * can carry different order actions.
	 */
	public AddAndUpdateOrderRequestBean(int actId, int userId, ProductOrderBean order) {
		setUserId(userId);
		setOrder(order);
		setActId(actId);
	}

	public ProductOrderBean getOrder() {
		return order;
	}

	public void setOrder(ProductOrderBean order) {
		this.order = order;
	}
	

}
