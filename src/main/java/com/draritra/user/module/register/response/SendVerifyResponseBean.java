/*
 * Response body with the verification code string the server returned; it stays null if the
 * response did not include one.
 */
package com.draritra.user.module.register.response;

import com.draritra.user.base.wapi.BaseRespone;

/**
 * 验证码 (103)
 */
public class SendVerifyResponseBean extends BaseRespone {
	private String verify;

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
