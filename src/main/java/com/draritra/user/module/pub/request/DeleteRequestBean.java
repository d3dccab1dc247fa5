/*
 * Request for deleting a single record, given by its int id and record type, plus BaseRequest's
 * action and user ids.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;

public class DeleteRequestBean extends BaseRequest{

	private int recordIds;
	
	private int type;
	private int operType ;
	
	public DeleteRequestBean() {
		super();
	}

	/**
	 * Always sets operType to 2, whereas the no-argument constructor leaves it at 0.
	 */
	public DeleteRequestBean(int action, int userId, int recordId, int type) {
		super();
		setRecordIds(recordId);
		setType(type);
		setUserId(userId);
		setActId(action);
		setOperType(2);
	}

	public int getOperType() {
		return operType;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}
	public int getRecordIds() {
		return recordIds;
	}

	public void setRecordIds(int recordIds) {
		this.recordIds = recordIds;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
