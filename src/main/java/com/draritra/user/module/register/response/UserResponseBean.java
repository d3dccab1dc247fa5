/*
 * Response body carrying one UserBean in addition to whatever common fields BaseRespone defines.
 */
package com.draritra.user.module.register.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.bean.UserBean;

/**
 * 用户信息
 */
public class UserResponseBean extends BaseRespone {
	private UserBean user;

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
}
