/*
 * Response holding the details of one service order as a ServiceOrderBean.
 */
package com.draritra.user.module.pub.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.ServiceOrderBean;

public class ServiceOrderDetailResponseBean extends BaseRespone{
	/**
	 * Package-private and null until setOrder is called, so getOrder can return null.
	 */
	ServiceOrderBean order;

	public ServiceOrderBean getOrder() {
		return order;
	}

	public void setOrder(ServiceOrderBean order) {
		this.order = order;
	}

	
}
