/*
 * Request carrying only the action, user and mender ids kept by BaseRequest, all set by its one
 * constructor.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;

public class CommonRequestBean extends BaseRequest{

	public CommonRequestBean(int actId, int userId, int menderId) {
		super();
		setActId(actId);
		setUserId(userId);
		setMenderId(menderId);
	}
}
