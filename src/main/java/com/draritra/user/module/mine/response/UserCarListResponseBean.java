/*
 * Response carrying a list of UserCarBean records on top of the shared BaseRespone base; the
 * getter returns the stored list as is, null until set.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.UserCarBean;

import java.util.List;

public class UserCarListResponseBean extends BaseRespone {
	List<UserCarBean> recordList;

	/**
	 * @return the recordList
	 */
	public List<UserCarBean> getRecordList() {
		return recordList;
	}

	/**
	 * @param recordList
	 *            the recordList to set
	 */
	public void setRecordList(List<UserCarBean> recordList) {
		this.recordList = recordList;
	}
}
