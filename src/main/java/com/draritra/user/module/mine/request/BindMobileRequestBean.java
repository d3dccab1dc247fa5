/*
 * Request body for binding a new mobile number with its verification code; the constructor fixes
 * the action id, so callers only set mobile and verify.
 */
package com.draritra.user.module.mine.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 绑定新手机号 (205)
 */
public class BindMobileRequestBean extends BaseRequest {
	private String mobile;
	private String verify;

	public BindMobileRequestBean() {
		setActId(205);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
