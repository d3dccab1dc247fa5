/*
 * Request body that wraps a TeamBuyOrderBean together with an action id set through BaseRequest;
 * the constructor stores the order reference as given, without copying it.
 */
package com.draritra.user.module.team.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;

public class AddTeamBuyOrderRequestBean extends BaseRequest{
	private TeamBuyOrderBean order;
	
	public AddTeamBuyOrderRequestBean(int actId, TeamBuyOrderBean order) {
		setActId(actId);
		setOrder(order);
	}

	public TeamBuyOrderBean getOrder() {
		return order;
	}

	public void setOrder(TeamBuyOrderBean order) {
		this.order = order;
	}	
	
	
}
