/*
 * Pairs a city's sn code with its display name; both are Strings and stay null until set.
 */
package com.draritra.user.module.login.bean;

import java.io.Serializable;

/**
 * 城市
 */
public class CityBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sn;
	private String name;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
