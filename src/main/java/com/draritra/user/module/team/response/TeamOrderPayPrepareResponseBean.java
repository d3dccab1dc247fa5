/*
 * Response carrying the order returned for pay preparation; the field has package visibility, so
 * classes in this package can read it without the getter.
 */
package com.draritra.user.module.team.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;

public class TeamOrderPayPrepareResponseBean extends BaseRespone {
	
	TeamBuyOrderBean order;

	public TeamBuyOrderBean getOrder() {
		return order;
	}

	public void setOrder(TeamBuyOrderBean order) {
		this.order = order;
	}
	
}
