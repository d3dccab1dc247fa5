/*
 * Response holding one ClientUpdateBean as update, alongside whatever the shared BaseRespone base
 * carries.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.login.bean.ClientUpdateBean;

public class ClientUpdateResponseBean extends BaseRespone {

	private ClientUpdateBean update;

	public ClientUpdateBean getUpdate() {
		return update;
	}

	public void setUpdate(ClientUpdateBean update) {
		this.update = update;
	}

}
