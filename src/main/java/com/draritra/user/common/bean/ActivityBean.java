/*
 * Plain holder for a command parsed from a web-page callback. type selects the action, and data,
 * productId, orderId and title carry its arguments.
 */
package com.draritra.user.common.bean;

/**
 * H5页面回调命令 (cmd:{json})
 */
public class ActivityBean {
	/**
	 * Int fields default to 0 and strings to null when the parsed command leaves them out.
	 */
	private int type;
	private String data;
	private int productId;
	private int orderId;
	private String title;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
