/*
 * Response holder that carries two lists, maintenance items and maintenance records, alongside
 * BaseRespone's common fields; the getters and setters only read and replace the list references,
 * with no copying or null checks.
 */
package com.draritra.user.module.mission.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.MaintainBean;
import com.draritra.user.module.pub.bean.MaintainItemBean;

import java.util.List;

public class GetMaintainRequestBean extends BaseRespone {
	
	
	List<MaintainItemBean> itemList;
	List<MaintainBean> recordList;
	public List<MaintainBean> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<MaintainBean> recordList) {
		this.recordList = recordList;
	}
	public List<MaintainItemBean> getItemList() {
		return itemList;
	}
	public void setItemList(List<MaintainItemBean> itemList) {
		this.itemList = itemList;
	}
	
	
	
}
