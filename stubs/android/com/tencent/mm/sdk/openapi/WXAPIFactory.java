// Stand-in for the WeChat SDK: WeChat counts as installed only when the system property carapp.wechat.openid is set; then sendReq accepts a request (nothing answers it); handleIntent finds no WeChat data.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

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
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}
	}
}
