/*
 * Request that sends a list of insurance type items together with an action id. It asks the server
 * for the coverage items that belong to those types.
 */
package com.draritra.user.module.insurance.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.insurance.bean.InsuranceTypeItemBean;

import java.util.List;

/**
 * 保险险种的 保险项目
 */
public class InsuranceCoveragePartityRequestBean extends BaseRequest {

	/**
	 * The list reference is stored as given and not copied, so any later change the caller makes
	 * to the list shows through getInsuranceList.
	 */
	private List<InsuranceTypeItemBean> insuranceList;

	public InsuranceCoveragePartityRequestBean(int actId, List<InsuranceTypeItemBean> insuranceList) {
		this.setActId(actId);
		this.setInsuranceList(insuranceList);
	}
	public List<InsuranceTypeItemBean> getInsuranceList() {
		return insuranceList;
	}

	public void setInsuranceList(List<InsuranceTypeItemBean> insuranceList) {
		this.insuranceList = insuranceList;
	}
	
}
