/*
 * Downloads a URL into a file synchronously with HttpURLConnection and reports the path it tried
 * to one registered listener. A caller gets the shared instance, sets a listener with
 * setOnDownLoadFinished, then calls startDown. The listener is a field of the singleton, so the
 * listener set last receives every later result and may also choose the target path. Bytes go from
 * the connection into a ".tmp" file next to the target. That file is renamed over the target only
 * after the whole body has been copied.
 */
package com.draritra.user.common.pub;

import com.draritra.user.common.util.MyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous file download; call startDown from a background thread.
 */
public class DownloadUtil {

    public interface OnDownLoadFinishedListener {
        /**
         * Target file path; null means dirPath + "/" + fileName of startDown.
         */
        String getFilePath();

        void onComplete(String filePath);
    }

    private static volatile DownloadUtil instance = null;
    /**
     * Shared by every caller of the singleton. startDown reads it twice: once to choose the target
     * path and once to report completion.
     */
    private OnDownLoadFinishedListener listener;

    public static DownloadUtil getInstance() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    public void setOnDownLoadFinished(OnDownLoadFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads url into a temporary file and renames it to the target only when complete, so a
     * failed download leaves any earlier file in place. onComplete is called after every
     * attempt, also a failed one: the listener has no failure callback and the caller
     * (SplashScreenActivity) must move on either way.
     */
    public void startDown(String url, String fileName, String dirPath) {
        String filePath = dirPath + "/" + fileName;
        // getFilePath is called twice here, so a listener must return the same value both times.
        // With dirPath "d" and fileName "a.zip" the target is "d/a.zip" unless the listener
        // returns a path of its own.
        if (listener != null && listener.getFilePath() != null) {
            filePath = listener.getFilePath();
        }
        File target = new File(filePath);
        // The temporary file sits in the same directory as the target, so the later renameTo never
        // moves data across directories.
        File tmp = new File(filePath + ".tmp");
        HttpURLConnection conn = null;
        try {
            File dir = target.getParentFile();
            // If mkdirs fails, opening the temporary file below throws, and the catch path runs.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200, for example 404 or 500, becomes a failure before anything
            // is written, so an error body never reaches the temporary file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            // The old target is removed first so the rename does not depend on overwriting an
            // existing file. Between this delete and the rename, no target file exists.
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                throw new Exception("rename failed: " + filePath);
            }
        } catch (Exception e) {
            MyUtil.showLog("DownloadUtil", "download failed " + url + " " + e);
            // Removes a partly written temporary file. The target is unchanged unless the failure
            // was the rename, which happens after the target was deleted.
            tmp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Runs on the calling thread after success and failure alike and carries no success flag.
        // filePath is the path that was attempted.
        if (listener != null) {
            listener.onComplete(filePath);
        }
    }
}
