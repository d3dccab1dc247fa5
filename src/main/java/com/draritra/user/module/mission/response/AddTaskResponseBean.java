/*
 * Response body returning the id of a newly created task; a primitive int, so it stays 0 if never
 * set.
 */
package com.draritra.user.module.mission.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 发布任务结果 (408)
 */
public class AddTaskResponseBean extends BaseRespone {
	private int taskId;

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
}
