/*
 * Response holding one page of EvaluationBean records on top of the shared fields of BaseRespone.
 */
package com.draritra.user.module.mender.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.mine.bean.EvaluationBean;

import java.util.List;

/**
 * 获取维修评价返回对象
 *
 */
public class EvaluatListResponseBean extends BaseRespone{
	/**
	 * Stays null unless setRecordList is called.
	 */
	private List<EvaluationBean> recordList;

	public List<EvaluationBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<EvaluationBean> recordList) {
		this.recordList = recordList;
	}
	
}
