/*
 * Response holding the insurance type items that come back for a coverage query. It is the
 * counterpart of the request that sends a list of the same item type.
 */
package com.draritra.user.module.insurance.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.insurance.bean.InsuranceTypeItemBean;

import java.util.List;

/**
 * 保险险种 的子险种
 */
public class InsuranceCoveragePartityResponseBean extends BaseRespone{

	/**
	 * Starts as null until setRecordList is called; the item type matches the one sent in the
	 * coverage request.
	 */
	private List<InsuranceTypeItemBean> recordList;

	public List<InsuranceTypeItemBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<InsuranceTypeItemBean> recordList) {
		this.recordList = recordList;
	}
	
}
