/*
 * Response holder for a list of maintenance records beyond BaseRespone's fields; the accessor pair
 * stores and returns the same list reference.
 */
package com.draritra.user.module.mission.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.MaintainBean;

import java.util.List;

public class MaintainListResponseBean extends BaseRespone {
	
	private List<MaintainBean> recordList;

	public List<MaintainBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<MaintainBean> recordList) {
		this.recordList = recordList;
	}

}
