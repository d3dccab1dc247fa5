/*
 * Request that pairs an order id with a list of cart records, both sent under the inherited user
 * id.
 */
package com.draritra.user.module.shop.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.shop.bean.BuycartBean;

import java.util.List;

/**
 * 添加产品请求实体
 * 
 * 
 */
public class AddBuycartRequestBean extends BaseRequest{

	/**
	 * A primitive int, so a bean built with the no-arg constructor sends 0. The orderId on each
	 * BuycartBean, by contrast, is a nullable Integer.
	 */
	private int orderId;
	private List<BuycartBean> recordList;

	public AddBuycartRequestBean() {

	}

	/**
	 * Sets no action id, and stores the list reference as given rather than a copy.
	 */
	public AddBuycartRequestBean(int userId, int orderId, List<BuycartBean> recordList) {
		this.setUserId(userId);
		this.setOrderId(orderId);
		this.setRecordList(recordList);
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public List<BuycartBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<BuycartBean> recordList) {
		this.recordList = recordList;
	}

	

}
