/*
 * Request body that sends several phone numbers as one string, with type and status codes. Action
 * id, user id and user type go through BaseRequest's setters; only type, mobiles and status are
 * stored in this class.
 */
package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRequest;

/**
 * 推荐有奖 (306)
 */
public class AddRecomentRequestBean extends BaseRequest {
	private int type;
	private String mobiles; // 逗号分隔
	private int status;

	public AddRecomentRequestBean() {
	}

	/**
	 * type: 调用方传2; userType: 调用方传1 (UserType.USER); status: 调用方传0
	 */
	public AddRecomentRequestBean(int actId, int userId, int type, String mobiles, int userType, int status) {
		setActId(actId);
		setUserId(userId);
		setType(type);
		setMobiles(mobiles);
		setUserType(userType);
		setStatus(status);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMobiles() {
		return mobiles;
	}

	/**
	 * Stored exactly as given; the list is not split or checked here, so an empty or null string
	 * is sent as is.
	 */
	public void setMobiles(String mobiles) {
		this.mobiles = mobiles;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
