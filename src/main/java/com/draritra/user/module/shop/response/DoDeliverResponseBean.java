/*
 * Result of adding or editing a delivery address (511): the address id.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 新增/修改收货地址结果 (511)
 */
public class DoDeliverResponseBean extends BaseRespone {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
