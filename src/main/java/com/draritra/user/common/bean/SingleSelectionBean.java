/*
 * Holds the display name of one choice in a single-selection list.
 */
package com.draritra.user.common.bean;

/**
 * 单选项
 */
public class SingleSelectionBean {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
