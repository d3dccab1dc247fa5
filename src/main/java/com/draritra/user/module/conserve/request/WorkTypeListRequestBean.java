/*
 * Asks for the list of work types filtered by type; the constructor sets the action id, then type,
 * and the empty constructor leaves type at 0.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 工种列表 (432)
 */
public class WorkTypeListRequestBean extends BaseRequest {
	private int type;

	public WorkTypeListRequestBean() {
	}

	public WorkTypeListRequestBean(int actId, int type) {
		setActId(actId);
		setType(type);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
