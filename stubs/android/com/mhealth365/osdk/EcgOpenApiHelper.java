// Stand-in for the mhealth365 ECG device SDK: no device, nothing to release.
package com.mhealth365.osdk;

import java.io.IOException;

public class EcgOpenApiHelper {
	private static EcgOpenApiHelper instance;

	private EcgOpenApiHelper() {
	}

	public static synchronized EcgOpenApiHelper getInstance() {
		if (instance == null) {
			instance = new EcgOpenApiHelper();
		}
		return instance;
	}

	public void finishSdk() throws IOException {
	}
}
