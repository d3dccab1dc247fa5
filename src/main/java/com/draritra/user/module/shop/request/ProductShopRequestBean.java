/*
 * Request body for the category product list, action 506, paged by page number.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 分类商品列表 (506)
 */
public class ProductShopRequestBean extends BaseRequest {
	private int categoryId;
	private int page;

	public ProductShopRequestBean() {
	}

	/**
	 * Sets action 506 and the user id on the base, then the category and page; the empty
	 * constructor sets none of these.
	 */
	public ProductShopRequestBean(int userId, int categoryId, int page) {
		setActId(506);
		setUserId(userId);
		setCategoryId(categoryId);
		setPage(page);
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
