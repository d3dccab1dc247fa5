// Stand-in for the Umeng analytics SDK: no-op (nothing is reported).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void setCatchUncaughtExceptions(boolean enable) {
	}

	/**
	 * Ignored; Umeng starts a new session after a longer pause.
	 */
	public static void setSessionContinueMillis(long millis) {
	}

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
