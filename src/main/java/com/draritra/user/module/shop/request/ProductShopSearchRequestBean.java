/*
 * Request body for product search, action 21416, carrying a keyword and no page number.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 商品搜索 (21416)
 */
public class ProductShopSearchRequestBean extends BaseRequest {
	private String keyword;

	public ProductShopSearchRequestBean() {
	}

	/**
	 * The keyword is stored as given; null or blank values pass unchecked.
	 */
	public ProductShopSearchRequestBean(int userId, String keyword) {
		setActId(21416);
		setUserId(userId);
		setKeyword(keyword);
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
