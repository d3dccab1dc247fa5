// Stand-in for the rh network_common copy of xUtils' BitmapHelp: one shared BitmapUtils.
package com.rh.android.network_common.xutils.util;

import android.content.Context;

import com.rh.android.network_common.xutils.BitmapUtils;

public class BitmapHelp {
	private static BitmapUtils bitmapUtils;

	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}
}
