/*
 * Product detail reply (507) wrapping one ProductBean, which is null when the reply has no
 * product.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.ProductBean;

/**
 * 商品详情 (507)
 */
public class ProductResponseBean extends BaseRespone {
	private ProductBean product;

	public ProductBean getProduct() {
		return product;
	}

	public void setProduct(ProductBean product) {
		this.product = product;
	}
}
