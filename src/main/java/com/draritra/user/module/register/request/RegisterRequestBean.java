/*
 * Request body for registration. The constructor fixes the action id, so callers only fill the
 * account fields (mobile, password, verify, username), the channel number and the device values
 * uuid, imei and imsi.
 */
package com.draritra.user.module.register.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 注册 (201)
 */
public class RegisterRequestBean extends BaseRequest {
	private String mobile;
	/**
	 * Held exactly as given in a plain String; nothing in this class hashes or encodes it.
	 */
	private String password;
	private String verify;
	private String username;
	/**
	 * Primitive, so it is 0 when never set.
	 */
	private int channel;
	private String uuid;
	private String imei;
	private String imsi;

	public RegisterRequestBean() {
		setActId(201);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
}
