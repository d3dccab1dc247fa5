/*
 * Plain holder for one offer on a task: the offering party (receiverId, name, telphone), their
 * score, the price, a description and isWin.
 */
package com.draritra.user.module.mission.bean;

/**
 * 任务报价
 */
public class TaskOfferBean {
	/**
	 * Every numeric field is boxed, so any may be null; unboxing isWin, price or score without a
	 * null check would throw.
	 */
	private Integer id;
	private Integer receiverId;
	private String name;
	private String telphone;
	private Float score;
	private Float price;
	private String description;
	private Integer isWin; // 1 已选中

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(Integer receiverId) {
		this.receiverId = receiverId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getIsWin() {
		return isWin;
	}

	public void setIsWin(Integer isWin) {
		this.isWin = isWin;
	}
}
