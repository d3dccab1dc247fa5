/*
 * Plain mutable holder for one insurance entry. It has many String fields, two float amounts, a
 * status, an optional id, a list of InsuranceBean items, button captions, an image value and a
 * name. It has no logic, and every field stays null, 0 or 0.0 until a setter runs.
 */
package com.draritra.user.common.bean;

import com.draritra.user.module.insurance.bean.InsuranceBean;

import java.util.ArrayList;

public class ActivityCarInsuranceBean {
	private String ccs;
	private String ccs_name;
	private String jqx_name;
	private String zd;
	private String zr;
	private String xz;
	private String jqx;
	private String bl;
	private String qc;
	private String ck;
	private String sj;
	private String dsz;
	private String cl;
	/**
	 * Kept apart from price, which is declared further down; the two are set and read
	 * independently.
	 */
	private float price_sum;
	/**
	 * The list is stored and returned by reference, so changes made through getList affect this
	 * bean.
	 */
	private ArrayList<InsuranceBean> list;
	private int status;
	/**
	 * Boxed, so id can be null when unset, unlike status, which defaults to 0.
	 */
	private Integer id;
	private String discountedPrice;
	private String discount;
	private String coupon;
	private String gift;
	private String cs;
	private String textBtnOne;
	private String textBtnTwo;
	private String textBtnThree;
	private int image;
	private String name;
	
	
	/**
	 * Returns null if setId was never called; unboxing that result into an int would throw
	 * NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}


	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public float getPrice_sum() {
		return price_sum;
	}

	public void setPrice_sum(float price_sum) {
		this.price_sum = price_sum;
	}

	public ArrayList<InsuranceBean> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setList(ArrayList<InsuranceBean> list) {
		this.list = list;
	}

	public String getJqx_name() {
		return jqx_name;
	}

	public void setJqx_name(String jqx_name) {
		this.jqx_name = jqx_name;
	}

	public String getCcs_name() {
		return ccs_name;
	}

	public void setCcs_name(String ccs_name) {
		this.ccs_name = ccs_name;
	}

	/**
	 * Declared among the methods, but it is an ordinary field like the rest; setDiscountedPrice
	 * does not touch it.
	 */
	private float price;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getJqx() {
		return jqx;
	}

	public void setJqx(String jqx) {
		this.jqx = jqx;
	}

	public String getCcs() {
		return ccs;
	}

	public void setCcs(String ccs) {
		this.ccs = ccs;
	}

	public String getCl() {
		return cl;
	}

	public void setCl(String cl) {
		this.cl = cl;
	}

	public String getDsz() {
		return dsz;
	}

	public void setDsz(String dsz) {
		this.dsz = dsz;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getCk() {
		return ck;
	}

	public void setCk(String ck) {
		this.ck = ck;
	}

	public String getQc() {
		return qc;
	}

	public void setQc(String qc) {
		this.qc = qc;
	}

	public String getBl() {
		return bl;
	}

	public void setBl(String bl) {
		this.bl = bl;
	}

	public String getXz() {
		return xz;
	}

	public void setXz(String xz) {
		this.xz = xz;
	}

	public String getCs() {
		return cs;
	}

	public void setCs(String cs) {
		this.cs = cs;
	}

	public String getZr() {
		return zr;
	}

	public void setZr(String zr) {
		this.zr = zr;
	}

	public String getZd() {
		return zd;
	}

	public void setZd(String zd) {
		this.zd = zd;
	}

	public String getDiscountedPrice() {
		return discountedPrice;
	}

	/**
	 * The parameter is named price, yet its value is stored in discountedPrice and the price field
	 * is left unchanged.
	 */
	public void setDiscountedPrice(String price) {
		this.discountedPrice = price;
	}
	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}
	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	/**
	 * discount, coupon, gift and discountedPrice are all Strings, and no number parsing happens in
	 * this class.
	 */
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
	/**
	 * The three button captions are independent fields, with no ordering or count enforced.
	 */
	public String getTextBtnOne() {
		return textBtnOne;
	}

	public void setTextBtnOne(String textBtnOne) {
		this.textBtnOne = textBtnOne;
	}
	public String getTextBtnTwo() {
		return textBtnTwo;
	}

	public void setTextBtnTwo(String textBtnTwo) {
		this.textBtnTwo = textBtnTwo;
	}
	public String getTextBtnThree() {
		return textBtnThree;
	}

	public void setTextBtnThree(String textBtnThree) {
		this.textBtnThree = textBtnThree;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
