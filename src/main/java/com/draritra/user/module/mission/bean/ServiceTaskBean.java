/*
 * Serializable data holder for one service task: identity and ownership ids, the user's car and
 * its id, chosen maintenance items, pricing, offer count, status and time fields. The list adapter
 * reads its appointment time, car, item names, offer count and status to build a row. copyFrom,
 * setData and getData pass only id and userId, so getData returns a new bean whose other fields
 * are null. setData leaves every other field of this bean unchanged.
 */
package com.draritra.user.module.mission.bean;

import com.draritra.user.module.pub.bean.MaintainItemBean;
import com.draritra.user.module.pub.bean.UserCarBean;

import java.io.Serializable;
import java.util.List;

public class ServiceTaskBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialization compatible while fields change compatibly;
	 * altering it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6688151215139754605L;
	/**
	 * Wrapper types allow null; readers such as the list adapter parse offerCount and status
	 * through StringUtil.StrTrimInt.
	 */
	private Integer id,serviceType,userId,userCarId,offerCount,status;
	private Float price;
	private String  itemIds,itemNames,partDetails,description,
	appointTime,releaseTime;
	private UserCarBean userCar;
	private List<MaintainItemBean> maintainList;
	public ServiceTaskBean() {
		super();
	}

	/**
	 * Leaves serviceType, status, userCar and maintainList null.
	 */
	public ServiceTaskBean(Integer id, Integer userId, Integer userCarId,
			String itemIds, String itemNames, String partDetails,
			String description, Float price, String appointTime,
			String releaseTime, Integer offerCount) {
		super();
		this.id = id;
		this.userId = userId;
		this.userCarId = userCarId;
		this.itemIds = itemIds;
		this.itemNames = itemNames;
		this.partDetails = partDetails;
		this.description = description;
		this.price = price;
		this.appointTime = appointTime;
		this.releaseTime = releaseTime;
		this.offerCount = offerCount;
	}
	
	/**
	 * Copies just id and userId; a null vo throws NullPointerException.
	 */
	public void copyFrom(ServiceTaskBean vo){
		this.id=vo.id;
		this.userId=vo.userId;
	}
	
	public void setData(ServiceTaskBean vo) {
		this.copyFrom(vo);
	}

	/**
	 * Returns a separate bean carrying only id and userId, so changes to it do not reach this
	 * instance.
	 */
	public ServiceTaskBean getData(){
		ServiceTaskBean vo=new ServiceTaskBean();
	    vo.copyFrom(this);
		return vo;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getUserCarId() {
		return userCarId;
	}

	public void setUserCarId(Integer userCarId) {
		this.userCarId = userCarId;
	}

	public String getItemIds() {
		return itemIds;
	}

	public void setItemIds(String itemIds) {
		this.itemIds = itemIds;
	}

	public String getItemNames() {
		return itemNames;
	}

	public void setItemNames(String itemNames) {
		this.itemNames = itemNames;
	}

	public String getPartDetails() {
		return partDetails;
	}

	public void setPartDetails(String partDetails) {
		this.partDetails = partDetails;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAppointTime() {
		return appointTime;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	/**
	 * May be null; the list adapter checks before reading car info.
	 */
	public UserCarBean getUserCar() {
		return userCar;
	}

	public void setUserCar(UserCarBean userCar) {
		this.userCar = userCar;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<MaintainItemBean> getMaintainList() {
		return maintainList;
	}

	public void setMaintainList(List<MaintainItemBean> maintainList) {
		this.maintainList = maintainList;
	}

	public Integer getServiceType() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * The list adapter treats 0 as no offers when the status is unpaid.
	 */
	public Integer getOfferCount() {
		return offerCount;
	}

	public void setOfferCount(Integer offerCount) {
		this.offerCount = offerCount;
	}
	

}
