/*
 * Holds one group-buy order as a serializable data object: identifiers, status codes, price
 * totals, delivery and express references, booking service details and an optional nested
 * TeamBuyBean. The full constructor sets every field except deliverId, expressId and teambuy.
 * copyFrom copies only a subset of the fields, and setData and getData both go through it, so they
 * share that partial field set. As a result, a bean returned by getData has null teambuyId,
 * deliverId, expressId, service fields and teambuy, whatever the source held.
 */
package com.draritra.user.module.team.bean;

import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.shop.bean.ExpressBean;

import java.io.Serializable;

public class TeamBuyOrderBean implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 6688151215139754605L;

	private Integer id;
	private Integer userId;

	/**
	 * This is set only by the constructor and setTeambuyId; copyFrom skips it, so copies never
	 * carry it.
	 */
	private Integer teambuyId;
	private String orderNO;
	private String time;
	private Integer payStatus;
	private Integer orderStatus;

	private String message;
	private String fullname;
	/**
	 * Nothing in this class enforces any relation between totalPrice, totalDiscount and
	 * totalPayPrice; each is stored exactly as given.
	 */
	private Float totalPrice;
	private Float totalPayPrice;
	private Integer totalCount;
	private Float totalDiscount;
	/**
	 * The ids here and the deliver and express objects are independent fields; nothing keeps them
	 * in step, and the full constructor sets only the objects.
	 */
	private Integer deliverId;
	private Integer expressId;
	private Integer payMethod;
	private DeliverBean deliver;
	private ExpressBean express;

	private String serviceAddress;// 预约服务地址
	private String serviceTime;// 预约服务时间
	private String serviceRemark;// 预约服务备注

	/**
	 * Only setTeambuy assigns this; neither the constructor nor copyFrom touches it.
	 */
	private TeamBuyBean teambuy;

	public TeamBuyOrderBean() {
	}

	public TeamBuyOrderBean(Integer id, Integer userId, Integer teambuyId,
			String orderNO, String time, Integer payStatus,
			Integer orderStatus, String message, String fullname,
			Float totalPrice, Float totalPayPrice, Integer totalCount,
			Float totalDiscount, Integer payMethod, DeliverBean deliver,
			ExpressBean express, String serviceAddress, String serviceTime,
			String serviceRemark) {
		super();
		this.id = id;
		this.userId = userId;
		this.teambuyId = teambuyId;
		this.orderNO = orderNO;
		this.time = time;
		this.payStatus = payStatus;
		this.orderStatus = orderStatus;
		this.message = message;
		this.fullname = fullname;
		this.totalPrice = totalPrice;
		this.totalPayPrice = totalPayPrice;
		this.totalCount = totalCount;
		this.totalDiscount = totalDiscount;
		this.payMethod = payMethod;
		this.deliver = deliver;
		this.express = express;
		this.serviceAddress = serviceAddress;
		this.serviceTime = serviceTime;
		this.serviceRemark = serviceRemark;
	}

	/**
	 * Shallow copy: deliver and express end up as the same object references in both beans, so
	 * changing one order's DeliverBean is seen through the other. A null argument throws
	 * NullPointerException on the first field read.
	 */
	public void copyFrom(TeamBuyOrderBean vo) {
		id = vo.id;
		userId = vo.userId;

		orderNO = vo.orderNO;
		time = vo.time;
		payStatus = vo.payStatus;
		orderStatus = vo.orderStatus;

		message = vo.message;
		fullname = vo.fullname;
		totalPrice = vo.totalPrice;
		totalPayPrice = vo.totalPayPrice;
		totalCount = vo.totalCount;
		totalDiscount = vo.totalDiscount;

		payMethod = vo.payMethod;
		deliver = vo.deliver;
		express = vo.express;
	}

	public void setData(TeamBuyOrderBean vo) {
		copyFrom(vo);
	}

	/**
	 * Returns a fresh bean filled through copyFrom. For example, an order with teambuyId 7 yields
	 * a copy whose teambuyId is null.
	 */
	public TeamBuyOrderBean getData() {
		TeamBuyOrderBean vo = new TeamBuyOrderBean();
		vo.copyFrom(this);
		return vo;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTotalPayPrice(Float totalPayPrice) {
		this.totalPayPrice = totalPayPrice;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalDiscount(Float totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public void setDeliver(DeliverBean deliver) {
		this.deliver = deliver;
	}

	public void setExpress(ExpressBean express) {
		this.express = express;
	}

	public void setPayMethod(Integer payMethod) {
		this.payMethod = payMethod;
	}

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public String getTime() {
		return time;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public String getMessage() {
		return message;
	}

	public String getFullname() {
		return fullname;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}

	public Float getTotalPayPrice() {
		return totalPayPrice;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public Float getTotalDiscount() {
		return totalDiscount;
	}

	public Integer getPayMethod() {
		return payMethod;
	}

	public DeliverBean getDeliver() {
		return deliver;
	}

	public ExpressBean getExpress() {
		return express;
	}

	public Integer getTeambuyId() {
		return teambuyId;
	}

	public void setTeambuyId(Integer teambuyId) {
		this.teambuyId = teambuyId;
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getServiceRemark() {
		return serviceRemark;
	}

	public void setServiceRemark(String serviceRemark) {
		this.serviceRemark = serviceRemark;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Integer getExpressId() {
		return expressId;
	}

	public void setExpressId(Integer expressId) {
		this.expressId = expressId;
	}

	public TeamBuyBean getTeambuy() {
		return teambuy;
	}

	public void setTeambuy(TeamBuyBean teambuy) {
		this.teambuy = teambuy;
	}
}
