/*
 * Holds one insurance company the user has chosen, together with the insurance items picked from
 * it in list. It repeats InsuranceCompanyBean's company fields, but id is a nullable Integer here,
 * so it must be checked before it is unboxed. It is Serializable, so it can be written into a
 * Bundle or a stream.
 */
package com.draritra.user.module.insurance.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已选保险公司及险种
 */
public class AllChooseCompanyBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String address;
	private String contact;
	private String img;
	private String info;
	private String phone;
	private String qrcode;
	/**
	 * Declared as an ArrayList rather than a List, and null until set; the InsuranceBean items it
	 * holds have the same type as InsuranceOrderBean's itemList.
	 */
	private ArrayList<InsuranceBean> list;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public ArrayList<InsuranceBean> getList() {
		return list;
	}

	public void setList(ArrayList<InsuranceBean> list) {
		this.list = list;
	}
}
