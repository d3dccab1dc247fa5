/*
 * Request body asking for a verification code. The action id is fixed in the constructor, and type
 * is a String, so the purpose code is passed as text such as "1".
 */
package com.draritra.user.module.register.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 发送验证码 (103)
 */
public class SendVerifyRequestBean extends BaseRequest {
	private String mobile;
	private String type; // 0 注册, 1 修改手机号, 2 找回密码

	public SendVerifyRequestBean() {
		setActId(103);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
