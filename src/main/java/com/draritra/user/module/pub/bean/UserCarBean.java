/*
 * Serializable record of one car the user owns: brand, series and model each as an id plus a
 * display name, the purchase time as text, driving distance, price, free text, an image and an
 * isDefault flag.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;

/**
 * 用户车辆
 */
public class UserCarBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only id is boxed and may be null; every other numeric field is primitive and reads 0 when
	 * never set.
	 */
	private Integer id;
	/**
	 * Ids and names are set separately, so nothing here keeps brandName matching brandId; the same
	 * holds for series and model.
	 */
	private int brandId;
	private String brandName;
	private int seriesId;
	private String seriesName;
	private int modelId;
	private String modelName;
	/**
	 * Kept as text; no date parsing or validation happens here.
	 */
	private String buyTime;
	private float drivingDistance;
	private float price;
	private String info;
	private String image;
	/**
	 * Plain int flag; nothing in this class limits how many cars carry it.
	 */
	private int isDefault;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public int getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public float getDrivingDistance() {
		return drivingDistance;
	}

	public void setDrivingDistance(float drivingDistance) {
		this.drivingDistance = drivingDistance;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
