/*
 * Performs the WeChat OAuth exchange over HttpURLConnection on background threads. getAccessToken
 * trades an auth code for tokens, then calls refreshToken with the refresh token. On success,
 * refreshToken posts the openid and access token to the handler as message 0. Failures post -1 (an
 * error code in the body) or -2 (a body that cannot be parsed), and the loop repeats until falg is
 * cleared, as WXEntryActivity's handler does. One lazily created instance is shared by all
 * callers, so setHandler must be called before getAccessToken.
 */
package com.draritra.user.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求微信用户一系列接口
 */
public class WXHttpHelper {

	private Handler handler;
	private boolean isValid = false;
	/**
	 * Volatile because the worker loops read it while the main thread writes it; the write becomes
	 * visible to the loops, which then stop.
	 */
	private volatile boolean falg = true;
	/**
	 * These hold the URL of the most recent attempt and are overwritten on every loop pass.
	 */
	public String lastRefreshTokenUrl = null;
	public String lastAccessTokenUrl = null;

	private static WXHttpHelper wxHttpHelper = null;

	private WXHttpHelper() {

	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static WXHttpHelper getInstance() {
		if (wxHttpHelper == null) {
			wxHttpHelper = new WXHttpHelper();
		}
		return wxHttpHelper;
	}

	public boolean isFalg() {
		return falg;
	}

	public void setFalg(boolean falg) {
		this.falg = falg;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private String accessTokenUrl(String Code) {
		return "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID"
				+ "&secret=YOUR_WECHAT_APP_SECRET" + "&code=" + Code
				+ "&grant_type=authorization_code";
	}

	/**
	 * @param Code
	 *            获取令牌
	 */
	public void getAccessToken(final String Code) {
		// Setting the flag first means a false value left over from an earlier run cannot skip the
		// loop.
		setFalg(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass sends the same code again. The loop ends through break on success, or
				// once the handler clears falg; until then, further requests may run.
				while (falg) {
					JSONObject jsonObject = null;
					lastAccessTokenUrl = accessTokenUrl(Code);
					String accessData = getData(lastAccessTokenUrl);
					Bundle bundle = new Bundle();
					bundle.putString("accessData", accessData);
					Message msg = handler.obtainMessage();
					try {
						// getData returns "" when no body was read, for example on a non-200
						// status. That string throws JSONException here, which leads to message
						// -2.
						jsonObject = new JSONObject(accessData);
						if (isSuccess(jsonObject.optString("errcode"))) {
							// refreshToken starts its own thread and sets the flag true again;
							// this thread then leaves through break.
							refreshToken(jsonObject.optString("refresh_token"));
							break;
						} else {
							msg.what = -1;
							msg.obj = "验证失败，请重试 ";
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						msg.what = -2;
						msg.obj = "连接出错，请重试 ";
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * @param RefreshToken
	 *            刷新令牌
	 */
	public void refreshToken(final String RefreshToken) {
		setFalg(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (falg) {
					JSONObject jsonObject = null;
					lastRefreshTokenUrl = refreshTokenUrl(RefreshToken);
					String refreshData = getData(lastRefreshTokenUrl);
					Bundle bundle = new Bundle();
					bundle.putString("refreshData", refreshData);
					Message msg = handler.obtainMessage();
					try {

						jsonObject = new JSONObject(refreshData);
						// On success, message 0 carries the openid and access_token in its Bundle;
						// WXEntryActivity reads the openid key.
						if (isSuccess(jsonObject.optString("errcode"))) {
							// 通过openid为参数请求微信登录。
							msg.what = 0;
							bundle.putString("openid",
									jsonObject.optString("openid"));
							bundle.putString("access_token",
									jsonObject.optString("access_token"));
							msg.setData(bundle);
							handler.sendMessage(msg);
							break;
						} else {
							msg.what = -1;
							msg.obj = " 验证失败，请重试 ";
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						msg.what = -2;
						msg.obj = " 连接出错，请重试 ";
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	private String refreshTokenUrl(String RefreshToken) {
		return "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID"
				+ "&grant_type=refresh_token&refresh_token=" + RefreshToken;
	}

	/**
	 * Returns true as soon as the thread starts. The real answer arrives later in isValid: true
	 * when errcode is 0, false on a parse failure, and any other errcode leaves the previous value
	 * in place.
	 */
	public boolean validAccessToken(final String access_token, final String openid) {
		setFalg(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String authUrl = validAccessTokenUrl(access_token,
						openid);
				String refreshData = getData(authUrl);
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(refreshData);
					// optInt yields 0 when errcode is absent, so a body without errcode counts as
					// valid.
					int errcode = jsonObject.optInt("errcode");
					if (errcode == 0) {
						isValid = true;
					}
				} catch (JSONException e) {
					isValid = false;
				}
			}
		}).start();
		return true;
	}

	private String validAccessTokenUrl(String access_token, String openid) {
		return "https://api.weixin.qq.com/sns/auth?" + "access_token="
				+ access_token + "&openid=" + openid;
	}

	/**
	 * Only an empty or missing errcode counts as success: "" gives true, while any non-empty code,
	 * such as "40029", gives false.
	 */
	private boolean isSuccess(String responseCode) {
		boolean succeeded = false;
		if (TextUtils.isEmpty(responseCode)) {
			succeeded = true;
		}
		if ("40001".equals(responseCode) || "40002".equals(responseCode)
				|| "40029".equals(responseCode)) {
		}
		if ("40030".equals(responseCode)) {
		}
		return succeeded;
	}

	/**
	 * Reads the body as UTF-8 in 1024-byte chunks. Any exception is printed, and whatever has been
	 * collected so far is returned, so the result is never null and may be empty.
	 */
	private String getData(String url) {
		InputStream in = null;
		StringBuffer sBuffer = new StringBuffer();
		try {

			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type",
					"application/json; charset=utf-8");

			// The body is read only when the status is HTTP 200; any other status leaves the
			// buffer empty.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				int n = 0;
				byte[] buf = new byte[1024];
				in = conn.getInputStream();
				while ((n = in.read(buf)) != -1) {
					sBuffer.append(new String(buf, 0, n, "UTF-8"));
				}
			}
			in.close();
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sBuffer.toString();
	}
}
