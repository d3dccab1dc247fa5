/*
 * Request carrying an action id and a group-buy id; because teambuyId is a primitive int, it can
 * never be null and defaults to zero.
 */
package com.draritra.user.module.team.request;

import com.draritra.user.base.wapi.BaseRequest;

public class TeamOrderPayPrepareRequestBean extends BaseRequest {

	private int teambuyId;

	public TeamOrderPayPrepareRequestBean(int actId, int teambuyId) {
		setActId(actId);
		this.setTeambuyId(teambuyId);
	}

	public int getTeambuyId() {
		return teambuyId;
	}

	public void setTeambuyId(int teambuyId) {
		this.teambuyId = teambuyId;
	}
}
