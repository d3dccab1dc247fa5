/*
 * Response that exposes one TeamBuyBean on top of BaseRespone; teamBuy stays null until setTeamBuy
 * assigns it.
 */
package com.draritra.user.module.team.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.team.bean.TeamBuyBean;

public class TeamBuyDetailResponseBean extends BaseRespone {
	private TeamBuyBean teamBuy;

	public TeamBuyBean getTeamBuy() {
		return teamBuy;
	}

	public void setTeamBuy(TeamBuyBean teamBuy) {
		this.teamBuy = teamBuy;
	}

}
