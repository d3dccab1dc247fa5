/*
 * Response holder that pairs a single service task bean with a list of task offer beans on top of
 * BaseRespone's fields; both fields are package-private and also reachable through plain getters
 * and setters.
 */
package com.draritra.user.module.mission.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.mission.bean.TaskOfferBean;

import java.util.List;

public class ServiceTaskOfferListResponseBean extends BaseRespone {
	List<TaskOfferBean> recordList;
	ServiceTaskBean task;
	public List<TaskOfferBean> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<TaskOfferBean> recordList) {
		this.recordList = recordList;
	}
	public ServiceTaskBean getTask() {
		return task;
	}
	public void setTask(ServiceTaskBean task) {
		this.task = task;
	}
}
