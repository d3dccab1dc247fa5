/*
 * Wraps an insurance booking order and an action id into the request for creating that order. The
 * action id goes through the inherited setter, and the order object is kept as given.
 */
package com.draritra.user.module.insurance.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;

/**
 * 预约订单创建
 */
public class AddInsuranceOrderRequestBean extends BaseRequest {

	private InsuranceOrderBean order;

	public AddInsuranceOrderRequestBean(int actId, InsuranceOrderBean order) {
		this.setActId(actId);
		this.setOrder(order);
	}

	public InsuranceOrderBean getOrder() {
		return order;
	}

	public void setOrder(InsuranceOrderBean order) {
		this.order = order;
	}

}
