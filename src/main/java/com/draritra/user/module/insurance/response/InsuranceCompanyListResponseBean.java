/*
 * Response holding the list of insurance companies. It adds one list field to the inherited base
 * response and exposes it through a getter and a setter.
 */
package com.draritra.user.module.insurance.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.insurance.bean.InsuranceCompanyBean;

import java.util.List;

/**
 * 保险公司列表
 */
public class InsuranceCompanyListResponseBean extends BaseRespone{

	/**
	 * Starts as null and stays null until setRecordList is called, so callers should not assume an
	 * empty list.
	 */
	private List<InsuranceCompanyBean> recordList;

	public List<InsuranceCompanyBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<InsuranceCompanyBean> recordList) {
		this.recordList = recordList;
	}
	
	
}
