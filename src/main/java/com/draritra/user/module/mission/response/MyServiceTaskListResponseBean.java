/*
 * Response holder for a list of service task beans on top of BaseRespone's fields; the setter
 * keeps the passed list reference as it is.
 */
package com.draritra.user.module.mission.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.mission.bean.ServiceTaskBean;

import java.util.List;

public class MyServiceTaskListResponseBean extends BaseRespone {

	private List<ServiceTaskBean> recordList;

	public List<ServiceTaskBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ServiceTaskBean> recordList) {
		this.recordList = recordList;
	}
	

}
