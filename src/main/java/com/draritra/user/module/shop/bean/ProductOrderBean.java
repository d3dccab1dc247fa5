/*
 * Serializable holder for one order as it moves between client and server. It carries scalar
 * values (ids, number, time, statuses, prices, counts), nested beans for delivery and express, and
 * the list of products. It also holds the separate ids deliverId and expressId. copyFrom is the
 * single place that moves state between instances; setData and getData both go through it, so a
 * newly added field must be copied there or setData and getData will drop it. No method checks or
 * derives one value from another; every total is stored exactly as set.
 */
package com.draritra.user.module.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品订单
 * 
 */
public class ProductOrderBean implements Serializable {

	/**
	 * Fixed so that serialized orders stay readable after the class is recompiled, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 6688151215139754605L;
	private Integer id;
	private Integer userId;
	private String orderNO;
	/**
	 * Kept as raw text; no parsing or format check happens here.
	 */
	private String time;
	private Integer payStatus;
	private Integer orderStatus;
	private String message;
	private String fullname;
	/**
	 * Prices and the discount are Float, but totalVoucherPrice is Integer, so arithmetic that
	 * mixes them needs a conversion.
	 */
	private Float totalPrice;
	private Float totalPayPrice;
	private Integer totalCount;
	private Float totalDiscount;
	private Integer totalVoucherPrice;
	private Integer voucherId;
	private Integer payMethod;
	private DeliverBean deliver;
	private ExpressBean express;
	private List<ProductBean> products;
	/**
	 * The long constructor has no parameter for this field, so it stays null unless
	 * setUseTotalpoints or copyFrom sets it.
	 */
	private Integer useTotalpoints;
	
	/**
	 * These ids sit next to the deliver and express objects, but nothing here keeps them in step.
	 * For example, setDeliver does not update deliverId.
	 */
	private Integer deliverId;
	private Integer expressId;

	public ProductOrderBean() {

	}

	/**
	 * Stores every argument as given. useTotalpoints, deliverId and expressId are left null, and
	 * products keeps the caller's list reference.
	 */
	public ProductOrderBean(Integer id, Integer userId, String orderNO, String time, Integer payStatus,
			Integer orderStatus, String message, String fullname, Float totalPrice, Float totalPayPrice,
			Integer totalCount, Float totalDiscount, Integer totalVoucherPrice, Integer voucherId, Integer payMethod,
			DeliverBean deliver, ExpressBean express, List<ProductBean> products) {
		this.id = id;
		this.userId = userId;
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
		this.totalVoucherPrice = totalVoucherPrice;
		this.voucherId = voucherId;
		this.payMethod = payMethod;
		this.deliver = deliver;
		this.express = express;
		this.products = products;
	}

	/**
	 * Shallow copy: deliver, express and products are shared by reference. Changing the list or
	 * those beans through either instance shows in both. useTotalpoints, deliverId and expressId
	 * are copied as well.
	 */
	public void copyFrom(ProductOrderBean vo) {
		// A null vo throws NullPointerException on this first access.
		this.id = vo.id;
		this.userId = vo.userId;
		this.orderNO = vo.orderNO;
		this.time = vo.time;
		this.payStatus = vo.payStatus;
		this.orderStatus = vo.orderStatus;
		this.message = vo.message;
		this.fullname = vo.fullname;
		this.totalPrice = vo.totalPrice;
		this.totalPayPrice = vo.totalPayPrice;
		this.totalCount = vo.totalCount;
		this.totalDiscount = vo.totalDiscount;
		this.totalVoucherPrice = vo.totalVoucherPrice;
		this.voucherId = vo.voucherId;
		this.payMethod = vo.payMethod;
		this.deliver = vo.deliver;
		this.express = vo.express;
		this.products = vo.products;
		this.useTotalpoints = vo.useTotalpoints;
		this.deliverId = vo.deliverId;
		this.expressId = vo.expressId;
	}

	/**
	 * Replaces every field, so nulls in vo clear the values held here.
	 */
	public void setData(ProductOrderBean vo) {
		this.copyFrom(vo);
	}

	/**
	 * The returned copy has the same useTotalpoints, deliverId and expressId as this instance.
	 * Its deliver, express and products are the same objects as here.
	 */
	public ProductOrderBean getData() {
		ProductOrderBean vo = new ProductOrderBean();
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

	public void setVoucherId(Integer voucherId) {
		this.voucherId = voucherId;
	}

	public void setDeliver(DeliverBean deliver) {
		this.deliver = deliver;
	}

	public void setExpress(ExpressBean express) {
		this.express = express;
	}

	/**
	 * Keeps the caller's list itself, so later adds or removes on that list are visible through
	 * this order.
	 */
	public void setProducts(List<ProductBean> products) {
		this.products = products;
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

	public Integer getVoucherId() {
		return voucherId;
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

	/**
	 * Returns the stored list, not a copy; changes made through it alter this order's product
	 * list.
	 */
	public List<ProductBean> getProducts() {
		return products;
	}

	public Integer getTotalVoucherPrice() {
		return totalVoucherPrice;
	}

	public void setTotalVoucherPrice(Integer totalVoucherPrice) {
		this.totalVoucherPrice = totalVoucherPrice;
	}

	public Integer getUseTotalpoints() {
		return useTotalpoints;
	}

	public void setUseTotalpoints(Integer useTotalpoints) {
		this.useTotalpoints = useTotalpoints;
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
	
	

}
