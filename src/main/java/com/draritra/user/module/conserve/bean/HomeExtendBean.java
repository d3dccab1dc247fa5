/*
 * Holds one item recommended on the home page: name, image, text, pricing, end time, score and
 * sales count. itemType decides how the item is treated, as the field's own comment says. Every
 * numeric field is a wrapper type, so any of them can be null.
 */
package com.draritra.user.module.conserve.bean;

import java.io.Serializable;

/**
 * 首页推荐
 */
public class HomeExtendBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * itemId and itemType are Integers; comparing itemType == 1 unboxes it and throws on null,
	 * while Integer.valueOf(1).equals(itemType) does not.
	 */
	private Integer itemId;
	private Integer itemType; // 1 团购, 其它 商品
	private String name;
	private String img;
	private String description;
	private Float discount;
	private Float price;
	/**
	 * The end time is kept as text and is not parsed here.
	 */
	private String endTime;
	private Float score;
	private Integer soldNum;

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public Integer getItemType() {
		return itemType;
	}

	public void setItemType(Integer itemType) {
		this.itemType = itemType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Float getDiscount() {
		return discount;
	}

	public void setDiscount(Float discount) {
		this.discount = discount;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Integer getSoldNum() {
		return soldNum;
	}

	public void setSoldNum(Integer soldNum) {
		this.soldNum = soldNum;
	}
}
