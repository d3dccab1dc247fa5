/*
 * Request body that carries a whole UserBean with the caller's action id and user id. The bean is
 * stored by reference, so edits made to it after construction still reach the request.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.pub.bean.UserBean;

/**
 * 修改用户信息 (207)
 */
public class UpdateUserInfoRequestBean extends BaseRequest {
	private UserBean user;

	public UpdateUserInfoRequestBean() {
	}

	public UpdateUserInfoRequestBean(int actId, int userId, UserBean user) {
		setActId(actId);
		setUserId(userId);
		setUser(user);
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
}
