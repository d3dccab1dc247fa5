/*
 * Downloads an upgrade package on a background thread to a fixed file in FilePathUtil's download
 * folder, then opens it with the system package installer. downloadApk shows a cancellable
 * progress dialog. Cancelling sets the shared volatile flag, which the worker's read loop checks
 * between chunks, and the partial file is deleted once the worker ends. Progress and the final
 * result are posted back with runOnUiThread, so the dialog and the callback are only touched on
 * the UI thread.
 */
package com.draritra.user.common.pub;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.draritra.user.module.pub.util.FilePathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 客户端升级: downloads the apk with a progress dialog, then opens the system installer.
 * Callbacks run on the UI thread.
 */
public class ClientUpgrade {

    public interface ClientUpgradeCallback {
        /** the installer was started */
        void onSuccess();

        void onFailed();

        /** the user cancelled the progress dialog */
        void onCancel();
    }

    private final Activity activity;
    /**
     * Written on the UI thread by the cancel listener and read by the worker; volatile makes the
     * change visible to the read loop without locking.
     */
    private volatile boolean cancelled = false;

    public ClientUpgrade(Activity activity) {
        this.activity = activity;
    }

    public void downloadApk(final String url, final ClientUpgradeCallback cb) {
        // Reset so that an instance whose last download was cancelled can download again.
        cancelled = false;
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // The back key cancels but a touch outside does not, so the download stops only on an
        // explicit back press.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancelled = true;
                cb.onCancel();
            }
        });
        dialog.show();

        // The same file name is reused, so each download overwrites the previous package.
        final File apk = new File(FilePathUtil.getDownloadPath(), "upgrade.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, apk, dialog);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked first, so a cancelled download is neither reported as failed nor
                        // installed.
                        if (cancelled) {
                            // onCancel has already been reported
                            apk.delete();
                            return;
                        }
                        // When the activity is finishing, the dialog is not dismissed, because
                        // dismissing a dialog whose window is going away can throw.
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        if (!ok) {
                            cb.onFailed();
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        // NEW_TASK lets the installer start as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        cb.onSuccess();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the worker thread; false on any error. Stops early when cancelled.
     */
    private boolean download(String url, File apk, final ProgressDialog dialog) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s without data on a read; if either limit is hit, the call
            // throws and the download returns false.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // -1 when the server sends no length; the progress bar then stays at 0 while the
            // download still runs to the end.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buf = new byte[8192];
                int len;
                long done = 0;
                int lastPercent = -1;
                while (!cancelled && (len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    if (total > 0) {
                        // Percent of bytes received so far, for example 4096 of 8192 gives 50.
                        // done is a long, so done * 100 does not overflow for large files.
                        final int percent = (int) (done * 100 / total);
                        // Posting only when the whole percent changes limits the UI posts to at
                        // most about 101, instead of one per 8 KB chunk.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A loop stopped by cancel returns false, but the UI thread checks cancelled before
            // ok, so onFailed is not reported for it.
            return !cancelled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return for a non-200 reply, so the
                // connection is always released.
                conn.disconnect();
            }
        }
    }
}
