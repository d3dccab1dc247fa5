/*
 * Response carrying a list of InsuranceOrderBean records on top of the shared BaseRespone base;
 * the getter returns the stored list as is, null until set.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;

import java.util.List;

public class InsuranceOrderListResponseBean extends BaseRespone {
	private List<InsuranceOrderBean> recordList;

	/**
	 * @return the recordList
	 */
	public List<InsuranceOrderBean> getRecordList() {
		return recordList;
	}

	/**
	 * @param recordList
	 *            the recordList to set
	 */
	public void setRecordList(List<InsuranceOrderBean> recordList) {
		this.recordList = recordList;
	}
}
