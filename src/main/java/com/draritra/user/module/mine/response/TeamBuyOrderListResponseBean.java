/*
 * Response carrying a list of TeamBuyOrderBean records on top of the shared BaseRespone base; the
 * getter returns the stored list as is, null until set.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;

import java.util.List;

public class TeamBuyOrderListResponseBean extends BaseRespone {
	List<TeamBuyOrderBean> recordList;

	/**
	 * @return the recordList
	 */
	public List<TeamBuyOrderBean> getRecordList() {
		return recordList;
	}

	/**
	 * @param recordList
	 *            the recordList to set
	 */
	public void setRecordList(List<TeamBuyOrderBean> recordList) {
		this.recordList = recordList;
	}
}
