// Stand-in for the Zhuge analytics SDK: no-op (nothing is reported).
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {
	private static ZhugeSDK instance;

	private ZhugeSDK() {
	}

	public static synchronized ZhugeSDK getInstance() {
		if (instance == null) {
			instance = new ZhugeSDK();
		}
		return instance;
	}

	public void init(Context context) {
	}

	public void setDebug(boolean debug) {
	}

	public void flush(Context context) {
	}

	/**
	 * Ignored; Zhuge ties later events to this user id and properties.
	 */
	public void identify(Context context, String userId, JSONObject properties) {
	}

	public void onEvent(Context context, String eventName) {
	}
}
