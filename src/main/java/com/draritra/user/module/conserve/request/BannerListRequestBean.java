/*
 * Asks for the banner list of one screen position. The constructor stores the action id first,
 * then page, then position; the empty constructor leaves both ints at 0, and 0 matches none of the
 * positions listed.
 */
package com.draritra.user.module.conserve.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 广告栏列表 (107)
 */
public class BannerListRequestBean extends BaseRequest {
	private int page;
	private int position; // 1 保养首页, 2 商城

	public BannerListRequestBean() {
	}

	/**
	 * page: 调用方固定传0 (不分页)
	 */
	public BannerListRequestBean(int actId, int page, int position) {
		setActId(actId);
		setPage(page);
		setPosition(position);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
