/*
 * Serializable team-buy merchant: name, image, address, phone, score, distance and coordinates,
 * held in plain accessors.
 */
package com.draritra.user.module.team.bean;

import java.io.Serializable;

/**
 * 团购商家
 */
public class TeambuyProviderBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized providers readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String img;
	private String address;
	private String phone;
	/**
	 * Score and distance are boxed and may be null, while the coordinates are primitives that read
	 * 0 when absent.
	 */
	private Float totalScore;
	private Float distance;
	private float latitude;
	private float longitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(Float totalScore) {
		this.totalScore = totalScore;
	}

	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
}
