/*
 * Response carrying a list of EvaluationBean records on top of the shared BaseRespone base; the
 * getter returns the stored list as is, null until set.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.mine.bean.EvaluationBean;

import java.util.List;

public class EvaluateResponseBean extends BaseRespone {
	List<EvaluationBean> recordList;

	/**
	 * @return the recordList
	 */
	public List<EvaluationBean> getRecordList() {
		return recordList;
	}

	/**
	 * @param recordList
	 *            the recordList to set
	 */
	public void setRecordList(List<EvaluationBean> recordList) {
		this.recordList = recordList;
	}
}
