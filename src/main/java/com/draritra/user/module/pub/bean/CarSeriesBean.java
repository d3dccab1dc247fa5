/*
 * Holder for one car series with an id and name, image and origin strings. Unlike CarBrandBean it
 * is not Serializable, so it cannot go into a Bundle as a Serializable extra.
 */
package com.draritra.user.module.pub.bean;

/**
 * 车系
 */
public class CarSeriesBean {
	private int id;
	private String name;
	private String image;
	private String origin;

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

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
