/*
 * Request for the sub-types offered by one insurance company. It sends the action id plus the
 * numeric id of the company chosen by the caller.
 */
package com.draritra.user.module.insurance.request;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 保险险种 的子险种列表
 */
public class InsuranceListRequestBean extends BaseRequest{
	//保险公司编号
	private int companyId;

	public InsuranceListRequestBean(int actId, int companyId) {
		this.setActId(actId);
		this.setCompanyId(companyId);
	}
	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	
}
