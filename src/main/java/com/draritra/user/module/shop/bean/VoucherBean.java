/*
 * Serializable coupon record: id, name, image, remark, validity start and end, a type code and a
 * use status, exposed through plain accessors.
 */
package com.draritra.user.module.shop.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class VoucherBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized coupons readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String image;
	private String remark;
	/**
	 * Start and end times are kept as raw strings; nothing here parses or compares them.
	 */
	private String startTime;
	private String endTime;
	/**
	 * couponType is a primitive and reads 0 when absent, while useStatus is a boxed Integer that
	 * can be null.
	 */
	private int couponType;
	private Integer useStatus;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public Integer getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Integer useStatus) {
		this.useStatus = useStatus;
	}
}
