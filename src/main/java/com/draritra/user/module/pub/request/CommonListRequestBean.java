/*
 * Request for a paged list call, adding a page number to the action, user and mender ids kept by
 * BaseRequest.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;

public class CommonListRequestBean extends BaseRequest{

	private int page;
	public CommonListRequestBean() {
		super();
	}
	
	/**
	 * Sets only the page; the BaseRequest ids keep whatever that class starts with.
	 */
	public CommonListRequestBean( int page) {
		super();
		setPage(page);
	}
	
	public CommonListRequestBean(int actId, int userId, int menderId, int page) {
		super();
		setPage(page);
		setUserId(userId);
		setMenderId(menderId);
		setActId(actId);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
