/*
 * Status fields shared by the server's replies: a numeric code and an error text, kept
 * Java-serializable.
 */
package com.draritra.user.base.wapi;

import java.io.Serializable;

/**
 * 响应基类: code == 1 成功, 否则 errMsg 为错误信息 (HttpCallBackBase).
 */
public class BaseRespone implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 when the reply leaves it out, which counts as failure under the code == 1
	 * rule.
	 */
	private int code;
	private String errMsg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
