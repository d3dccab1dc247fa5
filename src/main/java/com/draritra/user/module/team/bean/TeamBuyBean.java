/*
 * Serializable team-buy deal: name, image, text fields, normal and team price, stock and sold
 * counts, end time, status, content type and a nested provider, all through plain accessors.
 */
package com.draritra.user.module.team.bean;

import java.io.Serializable;

/**
 * 团购
 */
public class TeamBuyBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized deals readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String img;
	private String info;
	private String description;
	private String rule;
	/**
	 * Both prices are boxed Floats and can be null; nothing here compares them or derives a
	 * saving.
	 */
	private Float price;
	private Float teamPrice;
	/**
	 * count and saleCount are nullable, and no remaining stock is computed in this class.
	 */
	private Integer count;
	private Integer saleCount;
	/**
	 * The end time stays a raw string; it is not parsed or checked against status.
	 */
	private String endTime;
	private Integer status; // 0 抢购中, 1 已结束
	private Integer contentType; // 1 服务, 2 商品
	/**
	 * The provider must be Serializable too, as TeambuyProviderBean is, for the deal to serialize
	 * with it; null is allowed.
	 */
	private TeambuyProviderBean provider;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Float getTeamPrice() {
		return teamPrice;
	}

	public void setTeamPrice(Float teamPrice) {
		this.teamPrice = teamPrice;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(Integer saleCount) {
		this.saleCount = saleCount;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public TeambuyProviderBean getProvider() {
		return provider;
	}

	public void setProvider(TeambuyProviderBean provider) {
		this.provider = provider;
	}
}
