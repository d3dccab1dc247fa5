/*
 * Request body for the brand product list, action 519, paged by page number.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 品牌商品列表 (519)
 */
public class ProductShopBrandRequestBean extends BaseRequest {
	private int brandId;
	private int page;

	public ProductShopBrandRequestBean() {
	}

	/**
	 * Sets the action id, then the user id through the BaseRequest setters; the no-argument
	 * constructor leaves both at the base defaults.
	 */
	public ProductShopBrandRequestBean(int userId, int brandId, int page) {
		setActId(519);
		setUserId(userId);
		setBrandId(brandId);
		setPage(page);
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
