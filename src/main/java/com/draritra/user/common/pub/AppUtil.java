/*
 * Static helpers that read screen size, package version, telephony ids, network state and build
 * fields from a Context or the Build constants. Lookups that can fail are wrapped so they return a
 * fallback, an empty string, 0 or null, instead of throwing. The two network methods share one
 * active-network lookup, and the version methods share one package lookup.
 */
package com.draritra.user.common.pub;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device and app information.
 */
public class AppUtil {

    public static int getScreenWidth(Context context) {
        // Pixels for the current orientation, so width and height swap when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * "" when the package info can't be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read, matching the empty name in getVersionName.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for the basic package info; the catch turns NameNotFoundException
            // or any other error into null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * May be null (no permission, no telephony).
     */
    public static String getIMEI(Context context) {
        try {
            // The catch also covers the SecurityException thrown when the phone-state permission
            // is missing, so callers only ever see null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * May be null (no permission, no SIM).
     */
    public static String getIMSI(Context context) {
        try {
            // Same pattern as getIMEI: a missing service, permission or SIM all come back as null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new random id on every call; LoginDataUtil keeps the first one.
     */
    public static String getUUID(Context context) {
        // A random version-4 UUID of 36 characters with hyphens, not derived from the device or
        // the context.
        return UUID.randomUUID().toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network can be reported but not yet connected, so isConnected is checked as well.
        return info != null && info.isConnected();
    }

    /**
     * The active network's type name (e.g. "WIFI", "MOBILE"), "" when offline.
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and both callers
        // treat that as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The system HTTP user agent.
     */
    public static String getUserAgent(Context context) {
        // Read from the JVM property, so no WebView is created; the result is null if the property
        // is unset.
        return System.getProperty("http.agent");
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 机型, e.g. "MI 4LTE".
     */
    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
}
