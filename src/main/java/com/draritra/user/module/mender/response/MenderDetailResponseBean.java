/*
 * Response for a mender's detail, carrying the mender itself and a list of ServiceBean records
 * alongside the shared fields of BaseRespone.
 */
package com.draritra.user.module.mender.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.ServiceBean;

import java.util.List;

public class MenderDetailResponseBean extends BaseRespone{
	private MenderBean mender;
	/**
	 * Both fields stay null until their setters are called.
	 */
	private List<ServiceBean> recordList;
	
	public MenderBean getMender() {
		return mender;
	}

	public void setMender(MenderBean mender) {
		this.mender = mender;
	}

	public List<ServiceBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ServiceBean> recordList) {
		this.recordList = recordList;
	}

}
