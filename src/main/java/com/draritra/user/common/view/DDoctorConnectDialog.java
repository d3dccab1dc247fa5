/*
 * Counts pending loading requests so one ProgressDialog stays open while any of them is
 * outstanding. show increments count and creates or reuses the dialog, and dismiss decrements it
 * and closes the dialog at zero. The single instance holds the dialog, the context it belongs to,
 * and the count.
 */
package com.draritra.user.common.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.rh.android.network_common.constant.NetworkConstant;

/**
 * 网络请求的加载框。The network library calls show(activity) when a request that asks for a
 * dialog starts and dismiss() when its reply arrives; the dialog closes after the last reply.
 */
public class DDoctorConnectDialog implements NetworkConstant.LoadingDialog {

	private static DDoctorConnectDialog instance;

	private ProgressDialog dialog;
	private Context owner;
	private int count = 0;

	private DDoctorConnectDialog() {
	}

	public static synchronized DDoctorConnectDialog getInstanceDialog() {
		if (instance == null) {
			instance = new DDoctorConnectDialog();
		}
		return instance;
	}

	@Override
	public void show(Context context) {
		count++;
		// A different context replaces the dialog, because the old one belongs to another window.
		// count is not reset, so requests started under the old context still keep the new dialog
		// open.
		if (dialog == null || owner != context) {
			close();
			dialog = new ProgressDialog(context);
			dialog.setMessage("加载中...");
			dialog.setCanceledOnTouchOutside(false);
			owner = context;
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void dismiss() {
		// Stops extra dismiss calls from pushing count below zero, so the next show always counts
		// from 1.
		if (count > 0) {
			count--;
		}
		if (count == 0) {
			close();
		}
	}

	private void close() {
		if (dialog != null) {
			try {
				// Any exception from dismiss, for example when its window is already gone, is
				// ignored so that the fields below are still cleared.
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
		dialog = null;
		owner = null;
	}
}
