/*
 * Wraps android.util.Log so output appears only in debuggable builds, checking the flag on the
 * application instance at every call, and converts dp to pixels.
 */
package com.draritra.user.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.draritra.user.base.application.MyApplication;

/**
 * Debug logging and unit conversion.
 */
public class MyUtil {
    private static final String TAG = "draritra";

    /**
     * Logs only when the app is debuggable.
     */
    public static void showLog(String msg) {
        if (isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void showLog(String tag, Object msg) {
        if (isDebug()) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    private static boolean isDebug() {
        Context app = MyApplication.getInstance();
        // A null application instance makes this false, so messages are dropped instead of
        // failing.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5f rounds to the nearest pixel for positive values: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * scale + 0.5f);
    }
}
