// Stand-in for the WeChat SDK: WeChat counts as installed only when the system property carapp.wechat.openid is set. Then a sign-in request (SendAuth.Req) is answered as WeChat answers a granted one: it starts the app's <package>.wxapi.WXEntryActivity (from outside, as WeChat does: on the running app, not on the context this handle was made with, which the app keeps in a static field), whose handleIntent delivers a SendAuth.Resp (errCode 0, a new code each time, "wx-code-<number>-<openid>"); the app then trades the code at https://api.weixin.qq.com (WXHttpHelper), which the backend stand-in answers with that openid. Other requests are accepted and not answered.
package com.tencent.mm.sdk.openapi;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	private static final String EXTRA_AUTH_CODE = "carapp.wechat.auth_code";

	/**
	 * context, appId and checkSignature are ignored; the SDK ties the handle to appId and, with
	 * checkSignature, checks WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi();
	}

	private static class WXApi implements IWXAPI {
		private BaseReq lastReq;

		@Override
		public boolean registerApp(String appId) {
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			return System.getProperty("carapp.wechat.openid") != null;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled()) {
				return false;
			}
			lastReq = req;
			if (req instanceof SendAuth.Req) {
				Context context = ActivityThread.currentApplication();
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_AUTH_CODE, "wx-code-" + System.nanoTime() + "-" + System.getProperty("carapp.wechat.openid"));
				context.startActivity(intent);
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			String code = intent == null ? null : intent.getStringExtra(EXTRA_AUTH_CODE);
			if (code == null) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = 0;
			resp.code = code;
			handler.onResp(resp);
			return true;
		}
	}
}
