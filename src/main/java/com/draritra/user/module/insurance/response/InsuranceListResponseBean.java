/*
 * Response listing insurance types as InsuranceBean records. It adds one list field to the
 * inherited base response.
 */
package com.draritra.user.module.insurance.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.insurance.bean.InsuranceBean;

import java.util.List;

/**
 * 保险险种
 */
public class InsuranceListResponseBean extends BaseRespone{

	/**
	 * Starts as null until setRecordList is called.
	 */
	private List<InsuranceBean> recordList;

	public List<InsuranceBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<InsuranceBean> recordList) {
		this.recordList = recordList;
	}
	
	
}
