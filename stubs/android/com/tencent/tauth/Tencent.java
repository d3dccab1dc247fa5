// Stand-in for the QQ connect SDK: sign-in succeeds only when the system property carapp.qq.openid is set (then onComplete gets {openid, access_token, expires_in}); otherwise it is cancelled. Shares are always cancelled. Listeners are called on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final String EXPIRES_IN = "7776000";

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	/** expiresIn: seconds from now, as text. */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	/**
	 * activity and scope are ignored; the SDK shows QQ's authorization page and asks for the
	 * permissions named in scope.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		final String openId = System.getProperty("carapp.qq.openid");
		post(new Runnable() {
			@Override
			public void run() {
				if (openId == null) {
					listener.onCancel();
					return;
				}
				String accessToken = "qq-token-" + openId;
				token.setOpenId(openId);
				token.setAccessToken(accessToken, EXPIRES_IN);
				JSONObject values = new JSONObject();
				try {
					values.put("openid", openId);
					values.put("access_token", accessToken);
					values.put("expires_in", EXPIRES_IN);
				} catch (JSONException e) {
				}
				listener.onComplete(values);
			}
		});
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		cancel(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		cancel(listener);
	}

	private static void cancel(final IUiListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
