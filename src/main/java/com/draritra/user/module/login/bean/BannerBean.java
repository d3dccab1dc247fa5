/*
 * Holds one banner: its image path, link, type and screen position. type and position are nullable
 * Integers, so compare them with equals or check for null before unboxing. It is Serializable and
 * can be put into a Bundle.
 */
package com.draritra.user.module.login.bean;

import java.io.Serializable;

/**
 * 广告栏
 */
public class BannerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String image;
	private String hyperlink;
	private Integer type;
	private Integer position;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getHyperlink() {
		return hyperlink;
	}

	public void setHyperlink(String hyperlink) {
		this.hyperlink = hyperlink;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
