// Stand-in for the QQ connect SDK: the signed-in user's token.
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresAt;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn: seconds from now, as text. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
		}
		this.expiresAt = System.currentTimeMillis() + seconds * 1000;
	}

	public boolean isSessionValid() {
		return openId != null && openId.length() > 0 && accessToken != null && accessToken.length() > 0
				&& expiresAt > System.currentTimeMillis();
	}
}
