/*
 * Serializable holder for one part, as listed in MaintainItemBean's carParts.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;

/**
 * 配件
 */
public class CarPartsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	/**
	 * num is boxed and may be null, while discountPrice is a primitive float that is 0 when never
	 * set; any total computed from them must handle a null num.
	 */
	private Integer num;
	private float discountPrice;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public float getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(float discountPrice) {
		this.discountPrice = discountPrice;
	}
}
