/*
 * Holds one car model's ids, name and the transmission and engine text as a Serializable bean with
 * plain getters and setters; nothing is validated, and ids default to 0 when never set.
 */
package com.draritra.user.module.pub.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class shape, so adding or
 * changing fields stops older serialized instances from being read back.
 */
public class CarModelBean implements Serializable{
	private int id;                   //汽车型号id
	private int seriesId;	//所属汽车车系id
	private int brandId;               //所属汽车品牌id
	private String name;		  //汽车型号名称
	private String transmission;  //变速器描述	
	private String engineinfo;    //发动机描述
	public int getId() {
		return id;
	}
	public int getSeriesId() {
		return seriesId;
	}
	public int getBrandId() {
		return brandId;
	}
	public String getName() {
		return name;
	}
	public String getTransmission() {
		return transmission;
	}
	public String getEngineinfo() {
		return engineinfo;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}
	public void setEngineinfo(String engineinfo) {
		this.engineinfo = engineinfo;
	}

}
