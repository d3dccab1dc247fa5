/*
 * Static helpers that resolve named folders for the app's files. Every call rebuilds the path from
 * the application instance, so nothing is cached, and all getters except getZipPath go through
 * getDir.
 */
package com.draritra.user.module.pub.util;

import android.content.Context;

import com.draritra.user.base.application.MyApplication;

import java.io.File;

/**
 * App folders. The dictionary folder is the internal files dir; the others live under the app's
 * external files dir (the cache dir when there is no external storage) and are created when
 * missing.
 */
public class FilePathUtil {

    /**
     * Holds dic.zip, the unpacked dic.dat and the *.dic files. It is the files dir because
     * DataModule.loadDict and LoginDataUtil.checkDictFileExists read the .dic files from there.
     */
    public static String getZipPath() {
        return MyApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    /** 启动广告图片 */
    public static String getAdPath() {
        return getDir("ad").getAbsolutePath();
    }

    public static String getCachePath() {
        return getDir("cache").getAbsolutePath();
    }

    public static String getCrashLogPath() {
        return getDir("crash").getAbsolutePath();
    }

    public static String getDownloadPath() {
        return getDir("download").getAbsolutePath();
    }

    public static String getHeadPicPath() {
        return getDir("headpic").getAbsolutePath();
    }

    public static String getPicPath() {
        return getDir("pic").getAbsolutePath();
    }

    public static String getLogPath() {
        return getDir("log").getAbsolutePath();
    }

    public static String getVoicePathString() {
        return getDir("voice").getAbsolutePath();
    }

    /** 拍照临时文件 */
    public static File getImageCachePath() {
        // Unlike the other getters it returns the File itself, so callers can build child files
        // under it directly.
        return getDir("imagecache");
    }

    /**
     * Shared step for every folder getter: choose a root, append the name, create it when missing
     * and return it.
     */
    private static File getDir(String name) {
        Context context = MyApplication.getInstance();
        // getExternalFilesDir returns null when external storage is unavailable, which is why the
        // cache dir is used as the fallback.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        // mkdirs also creates missing parents; its boolean result is not checked, so the File is
        // returned whether or not the folder could be made.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
