/*
 * Response carrying a list of CommonProblemBean records on top of the shared BaseRespone base; the
 * getter returns the stored list as is, null until set.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.mine.bean.CommonProblemBean;

import java.util.List;

public class CommonProblemListResponseBean extends BaseRespone {
	List<CommonProblemBean> recordList;

	/**
	 * @return the recordList
	 */
	public List<CommonProblemBean> getRecordList() {
		return recordList;
	}

	/**
	 * @param recordList
	 *            the recordList to set
	 */
	public void setRecordList(List<CommonProblemBean> recordList) {
		this.recordList = recordList;
	}
}
