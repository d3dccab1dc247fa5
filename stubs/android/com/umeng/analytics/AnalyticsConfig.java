// Stand-in for the Umeng analytics SDK: configuration (no-op).
package com.umeng.analytics;

public class AnalyticsConfig {

	/**
	 * Ignored here; Umeng would encrypt the logs it sends.
	 */
	public static void enableEncrypt(boolean enable) {
	}
}
