/*
 * Holds six values, four strings and two Integers, as a Serializable bean that can be copied as a
 * whole. setData overwrites this instance from another one, and getData returns a new instance
 * with the same values, so callers can change the result without touching the source.
 */
package com.draritra.user.module.mine.bean;

import java.io.Serializable;

public class AboutBean implements Serializable{
	/**
	 * A fixed serial version keeps serialized data compatible only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 5909601093963172169L;
	
	private Integer id;
	private String info;
	private String copyright;
	private String pointrule;
	private Integer pointrate;
	private String service;

	public AboutBean() {
	}

	public AboutBean(Integer id, String info, String copyright, String pointrule, Integer pointrate,
			String service) {
		this.id = id;
		this.info = info;
		this.copyright = copyright;
		this.pointrule = pointrule;
		this.pointrate = pointrate;
		this.service = service;
	}

	/**
	 * Copies each of the six fields by reference. Integer and String are immutable, so the two
	 * beans share no state that can change. A null vo throws NullPointerException.
	 */
	public void copyFrom(AboutBean vo) {
		this.id = vo.id;
		this.info = vo.info;
		this.copyright = vo.copyright;
		this.pointrule = vo.pointrule;
		this.pointrate = vo.pointrate;
		this.service = vo.service;
	}

	public void setData(AboutBean vo) {
		copyFrom(vo);
	}

	public AboutBean getData() {
		AboutBean vo = new AboutBean();
		vo.copyFrom(this);
		return vo;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setPointrule(String pointrule) {
		this.pointrule = pointrule;
	}

	public void setPointrate(Integer pointrate) {
		this.pointrate = pointrate;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Integer getId() {
		return this.id;
	}

	public String getInfo() {
		return this.info;
	}

	public String getCopyright() {
		return this.copyright;
	}

	public String getPointrule() {
		return this.pointrule;
	}

	public Integer getPointrate() {
		return this.pointrate;
	}

	public String getService() {
		return this.service;
	}

}
