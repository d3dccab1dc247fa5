/*
 * Holds one factory shop as it arrives from the server: identity, contact details, rating and
 * count totals, descriptive texts, coordinates and the services it offers. It is Serializable, so
 * a whole shop can be put into a Bundle, as the "factoryShop" hand-off to FactoryMenderActivity
 * does. Most counters and scores are wrapper types (Integer, Float), so they can be null and must
 * be checked before unboxing. id, latitude and longitude are primitives, so they read 0 when never
 * set.
 */
package com.draritra.user.module.conserve.bean;

import com.draritra.user.module.pub.bean.ServiceBean;

import java.io.Serializable;
import java.util.List;

/**
 * 厂商(服务商)
 */
public class FactoryShopBean implements Serializable {
	/**
	 * Kept fixed; changing it makes objects serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an unset id reads 0 rather than null.
	 */
	private int id;
	private String name;
	private String img;
	private String address;
	private String phone;
	/**
	 * auth through totalRepair are wrappers, and unboxing a null one, for example in arithmetic or
	 * a comparison with an int, throws NullPointerException.
	 */
	private Integer auth;
	private Float distance;
	private Float totalScore;
	private Integer totalEvaluation;
	private Integer totalMender;
	private Integer totalRepair;
	private String info;
	private String operatingRange;
	private String serviceProcess;
	/**
	 * latitude and longitude are primitive floats, so a missing coordinate shows as 0 and cannot
	 * be told apart from a real 0.
	 */
	private float latitude;
	private float longitude;
	/**
	 * Null until set; nothing in this class creates an empty list.
	 */
	private List<ServiceBean> serviceList;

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

	public Integer getAuth() {
		return auth;
	}

	public void setAuth(Integer auth) {
		this.auth = auth;
	}

	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public Float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(Float totalScore) {
		this.totalScore = totalScore;
	}

	public Integer getTotalEvaluation() {
		return totalEvaluation;
	}

	public void setTotalEvaluation(Integer totalEvaluation) {
		this.totalEvaluation = totalEvaluation;
	}

	public Integer getTotalMender() {
		return totalMender;
	}

	public void setTotalMender(Integer totalMender) {
		this.totalMender = totalMender;
	}

	public Integer getTotalRepair() {
		return totalRepair;
	}

	public void setTotalRepair(Integer totalRepair) {
		this.totalRepair = totalRepair;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getOperatingRange() {
		return operatingRange;
	}

	public void setOperatingRange(String operatingRange) {
		this.operatingRange = operatingRange;
	}

	public String getServiceProcess() {
		return serviceProcess;
	}

	public void setServiceProcess(String serviceProcess) {
		this.serviceProcess = serviceProcess;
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

	public List<ServiceBean> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<ServiceBean> serviceList) {
		this.serviceList = serviceList;
	}
}
