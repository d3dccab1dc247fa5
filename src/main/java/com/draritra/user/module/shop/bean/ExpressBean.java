/*
 * Serializable holder for one shipment record (id, name and expressNO as plain values), with the
 * same copyFrom/setData/getData pattern as the other beans.
 */
package com.draritra.user.module.shop.bean;

import java.io.Serializable;

/**
 * 物流
 *
 */
public class ExpressBean implements Serializable {

	private Integer id;
	private String name;
	private String expressNO;

	public ExpressBean() {

	}

	public ExpressBean(Integer id, String name, String expressNO) {
		this.id = id;
		this.name = name;
		this.expressNO = expressNO;
	}

	/**
	 * Copies all three fields unconditionally, including nulls; a null vo throws
	 * NullPointerException.
	 */
	public void copyFrom(ExpressBean vo) {
		this.id = vo.id;
		this.name = vo.name;
		this.expressNO = vo.expressNO;
	}

	public void setData(ExpressBean vo) {
		this.copyFrom(vo);
	}

	/**
	 * The result is a fresh object, so replacing its fields later leaves this instance untouched.
	 */
	public ExpressBean getData() {
		ExpressBean vo = new ExpressBean();
		vo.copyFrom(this);
		return vo;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setExpressNO(String expressNO) {
		this.expressNO = expressNO;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getExpressNO() {
		return expressNO;
	}

}
