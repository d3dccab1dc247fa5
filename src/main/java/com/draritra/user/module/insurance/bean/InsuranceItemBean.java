/*
 * Serializable holder for one priced option of an insurance: id, coverage amount, premium, total
 * premium, a Float check value and a choose flag, all behind plain accessors.
 */
package com.draritra.user.module.insurance.bean;

import java.io.Serializable;

public class InsuranceItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	
	private Float coveragePrice;
	private Float premium;
	private Float totalPremium;
	private Float check;
	public Float getCheck() {
		return check;
	}
	public void setCheck(Float check) {
		this.check = check;
	}
	public InsuranceItemBean(){}
	/**
	 * Sets id, coverage, premium and check; totalPremium stays null and choose stays false until
	 * set.
	 */
	public InsuranceItemBean(Integer id, Float coveragePrice, Float premium, Float check){
		this.id = id;
		this.coveragePrice = coveragePrice;
		this.premium = premium;
		this.check = check;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Float getCoveragePrice() {
		return coveragePrice;
	}
	public void setCoveragePrice(Float coveragePrice) {
		this.coveragePrice = coveragePrice;
	}
	public Float getPremium() {
		return premium;
	}
	public void setPremium(Float premium) {
		this.premium = premium;
	}
	public Float getTotalPremium() {
		return totalPremium;
	}
	public void setTotalPremium(Float totalPremium) {
		this.totalPremium = totalPremium;
	}

	/**
	 * Declared after the accessors but still an ordinary instance field, which defaults to false.
	 */
	private boolean choose;
	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
