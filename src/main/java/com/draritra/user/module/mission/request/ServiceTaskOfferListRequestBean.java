/*
 * Request body naming one task by id; the caller supplies the action id, and the no-argument
 * constructor leaves taskId at 0.
 */
package com.draritra.user.module.mission.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 任务详情及报价 (418)
 */
public class ServiceTaskOfferListRequestBean extends BaseRequest {
	private int taskId;

	public ServiceTaskOfferListRequestBean() {
	}

	public ServiceTaskOfferListRequestBean(int actId, int taskId) {
		setActId(actId);
		setTaskId(taskId);
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
}
