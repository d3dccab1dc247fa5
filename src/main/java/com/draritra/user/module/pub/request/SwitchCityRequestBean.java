/*
 * Request to switch to the city given by its code, sent with an action id.
 */
package com.draritra.user.module.pub.request;

import com.draritra.user.base.wapi.BaseRequest;

public class SwitchCityRequestBean extends BaseRequest{

	private String citySn;

	public SwitchCityRequestBean(int actId,String citySn) {
		super();
		setCitySn(citySn);
		setActId(actId);
	}

	/**
	 * Overrides BaseRequest's accessor, so code holding a BaseRequest reference reads this class's
	 * field.
	 */
	@Override
	public String getCitySn() {
		return citySn;
	}

	@Override
	public void setCitySn(String citySn) {
		this.citySn = citySn;
	}
}
