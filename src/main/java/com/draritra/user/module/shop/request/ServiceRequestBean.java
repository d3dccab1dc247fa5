/*
 * Request body for booking an on-site service: product, unit price, customer type, quantity, time,
 * contact, phone, address and remark.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 上门服务预约 (407)
 */
public class ServiceRequestBean extends BaseRequest {
	private int productId;
	/**
	 * Price travels as a float in the request, with no rounding here.
	 */
	private float price;
	private int type; // 1 个人, 2 企业
	private int num;
	/**
	 * The service time is kept as a string and is neither parsed nor checked in this class.
	 */
	private String serviceTime;
	private String linkman;
	private String phone;
	private String address;
	private String remark;

	public ServiceRequestBean() {
	}

	/**
	 * Unlike the shop list requests, the action id comes from the caller, so one bean shape can
	 * serve more than one action. Every value is copied through its setter without checks, so
	 * nulls and out-of-range numbers are sent as given.
	 */
	public ServiceRequestBean(int actId, int userId, int productId, float price, int type, int num, String serviceTime, String linkman, String phone, String address, String remark) {
		setActId(actId);
		setUserId(userId);
		setProductId(productId);
		setPrice(price);
		setType(type);
		setNum(num);
		setServiceTime(serviceTime);
		setLinkman(linkman);
		setPhone(phone);
		setAddress(address);
		setRemark(remark);
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
