/*
 * Response body whose only own field is one ServiceBean; any common response fields come from
 * BaseRespone, and service stays null until set.
 */
package com.draritra.user.module.mender.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.ServiceBean;

/**
 * 服务详情 (421)
 */
public class ServiceDetailResponseBean extends BaseRespone {
	private ServiceBean service;

	public ServiceBean getService() {
		return service;
	}

	public void setService(ServiceBean service) {
		this.service = service;
	}
}
