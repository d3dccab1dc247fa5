/*
 * Common fields that every request carries, kept as plain Java-serializable properties.
 */
package com.draritra.user.base.wapi;

import java.io.Serializable;

/**
 * 请求基类: 由 DDoctorRequestHttp.setJsonObject 转成JSON发送, 服务端按 actId 分发.
 */
public class BaseRequest implements Serializable {
	/**
	 * Fixed so that Java deserialization does not reject stored objects just because the class was
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private int actId; // 接口编号
	private int userId; // 当前用户id, 0 = 未登录
	private int userType; // 1 客户, 2 修理工 (UserType)
	private int menderId; // 修理工id
	/**
	 * transient also drops citySn from Java serialization, so a request passed through an Intent
	 * or stored with SharedUtil loses its value.
	 */
	private transient String citySn; // 城市编码 (transient: SwitchCityRequestBean sends its own citySn field)

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getMenderId() {
		return menderId;
	}

	public void setMenderId(int menderId) {
		this.menderId = menderId;
	}

	public String getCitySn() {
		return citySn;
	}

	public void setCitySn(String citySn) {
		this.citySn = citySn;
	}
}
