/*
 * Serializable node for a place hierarchy: each node has an id and a name, and the same type nests
 * through citys and areas, so one class covers every level.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省/市/区
 */
public class DistrictBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * Either list may be null at a level with no children; code walking the tree must check before
	 * iterating.
	 */
	private List<DistrictBean> citys;
	private List<DistrictBean> areas;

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

	public List<DistrictBean> getCitys() {
		return citys;
	}

	public void setCitys(List<DistrictBean> citys) {
		this.citys = citys;
	}

	public List<DistrictBean> getAreas() {
		return areas;
	}

	public void setAreas(List<DistrictBean> areas) {
		this.areas = areas;
	}
}
