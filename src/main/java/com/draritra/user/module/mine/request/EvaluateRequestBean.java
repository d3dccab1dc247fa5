/*
 * Paged query for the user's evaluations, filtered by type. The four-argument constructor passes
 * action id and user id to BaseRequest and stores page and type here; the no-argument form leaves
 * page and type at 0.
 */
package com.draritra.user.module.mine.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 我的评价 (303)
 */
public class EvaluateRequestBean extends BaseRequest {
	private int page;
	private int type; // 0 待评价, 1 已评价

	public EvaluateRequestBean() {
	}

	public EvaluateRequestBean(int actId, int userId, int page, int type) {
		setActId(actId);
		setUserId(userId);
		setPage(page);
		setType(type);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
