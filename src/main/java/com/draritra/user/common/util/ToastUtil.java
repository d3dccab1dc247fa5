/*
 * Lets any thread show a toast by posting it to the main looper, where it is built with the
 * application context.
 */
package com.draritra.user.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.draritra.user.base.application.MyApplication;

/**
 * Toast without a Context: shown on the main thread with the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String msg, final int duration) {
        // The toast is posted even when the caller is already on the main thread, so it appears
        // only after the current message finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), msg, duration).show();
            }
        });
    }
}
