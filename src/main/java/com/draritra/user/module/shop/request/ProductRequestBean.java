/*
 * Request that asks for one product by its id for the inherited user id.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 产品详情请求实体
 * 
 * 
 */
public class ProductRequestBean extends BaseRequest{

	private int productId;

	public ProductRequestBean() {

	}

	/**
	 * Fixes the action id at 507; the three setters are independent, so their order does not
	 * matter.
	 */
	public ProductRequestBean(int userId, int productId) {
		setProductId(productId);
		setUserId(userId);
		setActId(507);
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

}
