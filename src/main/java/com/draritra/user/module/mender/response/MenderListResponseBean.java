/*
 * Response for one page of menders; MenderFragment reads recordList and treats null or empty as
 * the end of paging.
 */
package com.draritra.user.module.mender.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.MenderBean;

import java.util.List;

/**
 * 修理工列表返回对象
 *
 */
public class MenderListResponseBean extends BaseRespone{
	List<MenderBean> recordList;

	public List<MenderBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<MenderBean> recordList) {
		this.recordList = recordList;
	}
	
}
