// Stand-in for the Testin crash-report agent: no-op (nothing is reported).
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

	public static void init(Context context, String appKey) {
	}

	public static void setUserInfo(String userInfo) {
	}

	public static void uploadException(Context context, String message, Throwable cause) {
	}
}
