/*
 * Request for action 20107, set by every constructor, carrying a user profile, a user id and a
 * voucher id.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.pub.bean.UserBean;

public class UserRequestBean extends BaseRequest {

	private UserBean user;
	/**
	 * Primitive int, so an unset voucher id reads 0 rather than null.
	 */
	private int voucherId;
	
	public UserRequestBean() {
		super();
		setActId(20107);
	}

	/**
	 * Leaves user null, so only the two ids are set.
	 */
	public UserRequestBean( int userId , int voucherId) {
		super();
		setUserId(userId);
		setVoucherId(voucherId);
		setActId(20107);
	}
	
	public UserRequestBean(UserBean user, int userId, int voucherId) {
		super();
		setUser(user);
		setUserId(userId);
		setVoucherId(voucherId);
		setActId(20107);
	}

	public int getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(int voucherId) {
		this.voucherId = voucherId;
	}
	
	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	
}
