/*
 * Serializable delivery address: the recipient's name and mobile, province, city and area as
 * id/name pairs, street, full address, a code and an optional fee, held in plain getter/setter
 * pairs.
 */
package com.draritra.user.module.shop.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class DeliverBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String mobile;
	/**
	 * The region ids are primitives, so an absent id reads as 0, while absent names stay null.
	 */
	private int provinceId;
	private String provinceName;
	private int cityId;
	private String cityName;
	private int areaId;
	private String areaName;
	private String street;
	private String address;
	private String code;
	/**
	 * Fee is a boxed Float so it can be null; TeamOrderDetailActivity passes it through
	 * StringUtil.StrTrimFloat and shows 0 when the whole address is missing.
	 */
	private Float fee;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Float getFee() {
		return fee;
	}

	public void setFee(Float fee) {
		this.fee = fee;
	}
}
