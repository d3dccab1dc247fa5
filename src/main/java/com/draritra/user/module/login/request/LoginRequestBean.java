/*
 * Sends the mobile number and password for login. The constructor sets the action id first, then
 * the mobile number and the password. The password is kept in a plain String field exactly as
 * given, and nothing here changes it.
 */
package com.draritra.user.module.login.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 登录 (202)
 */
public class LoginRequestBean extends BaseRequest {
	private String mobile;
	private String password;

	public LoginRequestBean() {
	}

	public LoginRequestBean(int actId, String mobile, String password) {
		setActId(actId);
		setMobile(mobile);
		setPassword(password);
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
}
