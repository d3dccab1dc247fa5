package com.draritra.user.module.mine.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.mine.bean.AboutBean;

/**
 * Response carrying one AboutBean. getAbout returns null until setAbout is called.
 */
public class ClientAboutResponseBean extends BaseRespone {

	private AboutBean about;

	/**
	 * @return the about
	 */
	public AboutBean getAbout() {
		return about;
	}

	/**
	 * @param about
	 *            the about to set
	 */
	public void setAbout(AboutBean about) {
		this.about = about;
	}

}
