/*
 * Request that carries one delivery-address bean together with the user id inherited from
 * BaseRequest.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.shop.bean.DeliverBean;

/**
 * 添加收货地址请求实体
 * 
 * 
 */
public class AddAndUpdateDeliverRequestBean extends BaseRequest {

	private DeliverBean deliver;

	public AddAndUpdateDeliverRequestBean() {

	}

	/**
	 * Sets the action id to 511; the no-arg constructor does not set it, so the caller must.
	 */
	public AddAndUpdateDeliverRequestBean(int userId, DeliverBean deliver) {
		setUserId(userId);
		setDeliver(deliver);
		setActId(511);
	}

	public DeliverBean getDeliver() {
		return deliver;
	}

	public void setDeliver(DeliverBean deliver) {
		this.deliver = deliver;
	}
	
	

}
