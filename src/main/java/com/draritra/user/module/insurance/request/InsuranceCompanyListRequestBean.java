/*
 * Request for the list of insurance companies. It carries only the action id, which the
 * constructor stores through the inherited setter.
 */
package com.draritra.user.module.insurance.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 保险公司列表
 */
public class InsuranceCompanyListRequestBean extends BaseRequest{

	public InsuranceCompanyListRequestBean(int actId) {
		this.setActId(actId);
	}
}
