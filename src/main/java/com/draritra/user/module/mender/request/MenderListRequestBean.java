/*
 * Asks for one page of the mender list filtered by type. The constructor sets the action id, then
 * type, then page; the empty constructor leaves both ints at 0.
 */
package com.draritra.user.module.mender.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 修理工列表 (405)
 */
public class MenderListRequestBean extends BaseRequest {
	private int type;
	private int page;

	public MenderListRequestBean() {
	}

	public MenderListRequestBean(int actId, int type, int page) {
		setActId(actId);
		setType(type);
		setPage(page);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
