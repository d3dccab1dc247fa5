/*
 * Product brand holding an int id (0 when unset) and an image string.
 */
package com.draritra.user.module.shop.bean;

/**
 * 商品品牌
 */
public class ProductBrandBean {
	private int id;
	private String image;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
