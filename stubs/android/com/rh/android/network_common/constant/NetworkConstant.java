// Stand-in for the rh network_common HTTP library: constants and the shared loading dialog.
package com.rh.android.network_common.constant;

import android.content.Context;

public class NetworkConstant {

	public enum HttpMethod {
		POST
	}

	/** A loading indicator the library shows for the Activity of a request and dismisses after the reply. */
	public interface LoadingDialog {
		void show(Context context);

		void dismiss();
	}

	private static LoadingDialog dialog;

	public static void setDialog(LoadingDialog loadingDialog) {
		dialog = loadingDialog;
	}

	public static LoadingDialog getDialog() {
		return dialog;
	}
}
