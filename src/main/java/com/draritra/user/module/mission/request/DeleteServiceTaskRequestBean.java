/*
 * Request body carrying one task id; the two-argument constructor sets the caller's action id
 * through BaseRequest and the task id here.
 */
package com.draritra.user.module.mission.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 取消/删除任务 (409)
 */
public class DeleteServiceTaskRequestBean extends BaseRequest {
	private int taskId;

	public DeleteServiceTaskRequestBean() {
	}

	public DeleteServiceTaskRequestBean(int actId, int taskId) {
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
