/*
 * Holds one insurance company: its id, name, image path, address, contact, phone, description text
 * and QR code. Every field except id is a String. id is a primitive int, so it reads 0 when never
 * set, unlike the Integer id in AllChooseCompanyBean.
 */
package com.draritra.user.module.insurance.bean;

import java.io.Serializable;

/**
 * 保险公司
 */
public class InsuranceCompanyBean implements Serializable {
	/**
	 * Fixed version value; changing it stops objects serialized under the old value from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String img;
	private String address;
	private String contact;
	private String phone;
	private String info;
	private String qrcode;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
}
