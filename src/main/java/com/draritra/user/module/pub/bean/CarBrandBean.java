/*
 * Serializable holder for one car brand: a primitive id that reads 0 when unset, a name, an image
 * string and sortLetters. sortLetters is only stored; no sorting or grouping is computed here.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;

/**
 * 汽车品牌
 */
public class CarBrandBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String image;
	private String sortLetters;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
