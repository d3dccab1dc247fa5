/*
 * Request body used both to change and to recover a password. The constructor fixes the action id,
 * and the same fields (mobile, password, verify, uuid) are filled in both cases.
 */
package com.draritra.user.module.register.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 修改/找回密码 (204)
 */
public class UpdatePasswordRequestBean extends BaseRequest {
	private String mobile;
	/**
	 * The new password is held as a plain String; no encoding happens in this class.
	 */
	private String password;
	private String verify;
	private String uuid;

	public UpdatePasswordRequestBean() {
		setActId(204);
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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
