/*
 * Request body for a client update check: it carries the app version name, numeric version code
 * and channel, while the user and action ids go into inherited BaseRequest fields.
 */
package com.draritra.user.module.mine.request;

import com.draritra.user.base.wapi.BaseRequest;

public class ClientUpdateRequestBean extends BaseRequest {

	private String version;
	private int versionCode;
	private int channel;

	/**
	 * Every value is stored through a setter, with actId and userId set via the setters inherited
	 * from BaseRequest.
	 */
	public ClientUpdateRequestBean(int userId, String version,
			int versionCode, int channel, int actId) {
		super();
		setActId(actId);
		setUserId(userId);
		setVersion(version);
		setChannel(channel);
		setVersionCode(versionCode);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getVersion() {
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public int getChannel() {
		return channel;
	}
}
