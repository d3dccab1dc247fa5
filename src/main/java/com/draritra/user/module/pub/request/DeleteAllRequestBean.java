/*
 * Request for acting on several records at once. The record ids travel together in one string,
 * beside a record type, an operation type and an opinion id and message. BaseRequest holds the
 * action and user ids.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;

public class DeleteAllRequestBean extends BaseRequest{

	/**
	 * Several ids held in a single string; nothing in this class splits or checks it, so its
	 * format is up to the receiving side.
	 */
	private String recordIds;
	
	private int type;
	private int operType ;
	private int opinionId;
	private String opinionMessage;
	
	public DeleteAllRequestBean() {
		super();
	}

	/**
	 * With this constructor operType and opinionId stay 0 and opinionMessage stays null.
	 */
	public DeleteAllRequestBean(int action, int userId, String recordId, int type) {
		super();
		setRecordIds(recordId);
		setType(type);
		setUserId(userId);
		setActId(action);
	}

	public DeleteAllRequestBean(int action, int userId, String recordIds, int type, int operType, int opinionId,String opinionMessage) {
		super();
		setRecordIds(recordIds);
		setType(type);
		setUserId(userId);
		setActId(action);
		setOperType(operType);
		setOpinionId(opinionId);
		setOpinionMessage(opinionMessage);
	}

	public String getRecordIds() {
		return recordIds;
	}

	public void setRecordIds(String recordIds) {
		this.recordIds = recordIds;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOperType() {
		return operType;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}

	public int getOpinionId() {
		return opinionId;
	}

	public void setOpinionId(int opinionId) {
		this.opinionId = opinionId;
	}

	public String getOpinionMessage() {
		return opinionMessage;
	}

	public void setOpinionMessage(String opinionMessage) {
		this.opinionMessage = opinionMessage;
	}
}
