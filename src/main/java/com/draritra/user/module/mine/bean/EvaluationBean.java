/*
 * Serializable holder for one evaluation, sent inside DoEvaluationRequestBean when it is
 * submitted. It can reference a FactoryShopBean and a MenderBean, and itemType tells which kind of
 * item is rated; nothing here checks that itemType agrees with the reference that is filled.
 */
package com.draritra.user.module.mine.bean;

import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.pub.bean.MenderBean;

import java.io.Serializable;

/**
 * 评价
 */
public class EvaluationBean implements Serializable {
	/**
	 * Fixed serial version, so a serialized instance stays readable across builds as long as the
	 * fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer itemType; // 1 厂商, 4 修理工
	private String showName;
	private FactoryShopBean factoryShop;
	private MenderBean mender;
	/**
	 * Boxed, so price may be null when absent; unboxing it directly would throw.
	 */
	private Float price;
	/**
	 * Kept as text; no date parsing or format check happens here.
	 */
	private String time;
	/**
	 * Primitive, so an unset rating reads as 0 rather than null.
	 */
	private int starNum;
	private String description;
	private String detail;

	public Integer getItemType() {
		return itemType;
	}

	public void setItemType(Integer itemType) {
		this.itemType = itemType;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public FactoryShopBean getFactoryShop() {
		return factoryShop;
	}

	public void setFactoryShop(FactoryShopBean factoryShop) {
		this.factoryShop = factoryShop;
	}

	public MenderBean getMender() {
		return mender;
	}

	public void setMender(MenderBean mender) {
		this.mender = mender;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getStarNum() {
		return starNum;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
