/*
 * Asks for the details of one service by id. The constructor sets the action id, then serviceId,
 * which stays 0 if the empty constructor is used.
 */
package com.draritra.user.module.mender.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 服务详情 (421)
 */
public class ServiceDetailRequestBean extends BaseRequest {
	private int serviceId;

	public ServiceDetailRequestBean() {
	}

	public ServiceDetailRequestBean(int actId, int serviceId) {
		setActId(actId);
		setServiceId(serviceId);
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
}
