/*
 * Serializable holder for a department's id, hospital id and name, with copy helpers for
 * duplicating values.
 */
package com.draritra.user.common.bean;

import java.io.Serializable;

public class DepartmentBean implements Serializable {

	private Integer id;
	private String hospitalId;
	private String name;

	public DepartmentBean() {}

	public DepartmentBean(Integer id, String hospitalId, String name) {
		this.id = id;
		this.hospitalId = hospitalId;
		this.name = name;
	}

	/**
	 * Copies all three fields from vo; a null vo throws NullPointerException.
	 */
	public void copyFrom(DepartmentBean vo) {
		this.id = vo.id;
		this.hospitalId = vo.hospitalId;
		this.name = vo.name;
	}

	public void setData(DepartmentBean vo) {
		this.copyFrom(vo);
	}

	/**
	 * Returns a fresh instance filled by copyFrom, so later setters on either object do not affect
	 * the other.
	 */
	public DepartmentBean getData() {
		DepartmentBean result = new DepartmentBean();

		result.copyFrom(this);

		return result;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public String getHospitalId() {
		return hospitalId;
	}
	public String getName() {
		return name;
	}

}
