/*
 * Response holding a list of TeamBuyBean records; the list is stored and returned by reference,
 * and it is null, not empty, until set.
 */
package com.draritra.user.module.team.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.team.bean.TeamBuyBean;

import java.util.List;

public class TeamBuyResponseBean extends BaseRespone {
	private List<TeamBuyBean> recordList;

	public List<TeamBuyBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<TeamBuyBean> recordList) {
		this.recordList = recordList;
	}
}
