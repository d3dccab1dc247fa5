/*
 * Request payload that adds a service task: the constructor sets BaseRequest's action id and the
 * task bean, so both are filled before the request is sent.
 */
package com.draritra.user.module.mission.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.mission.bean.ServiceTaskBean;

public class AddServiceTaskRequestBean extends BaseRequest {
	
	private ServiceTaskBean serviceTask;
	public ServiceTaskBean getServiceTask() {
		return serviceTask;
	}
	public void setServiceTask(ServiceTaskBean serviceTask) {
		this.serviceTask = serviceTask;
	}
	public AddServiceTaskRequestBean(int actId, ServiceTaskBean serviceTask) {
		super();
		this.setActId(actId);
		this.setServiceTask(serviceTask);
	}
}
