/*
 * Request asking for day and record totals of one record type; the constructor stores patientId as
 * BaseRequest's user id and takes the action id last.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;

public class GetRecordDateAndCountRequestBean extends BaseRequest{

	private int type;

	public GetRecordDateAndCountRequestBean() {
		super();
	}

	public GetRecordDateAndCountRequestBean(int type, int patientId, int actId) {
		super();
		setType(type);
		setUserId(patientId);
		setActId(actId);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
