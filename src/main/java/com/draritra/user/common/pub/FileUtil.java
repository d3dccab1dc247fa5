/*
 * Static file helpers that read a file or an asset into a UTF-8 string through one shared stream
 * reader, measure and format the size of a file tree, and empty a directory tree. getFileSize and
 * cleanCustomCache walk the same kind of tree recursively, so the size of a directory can be shown
 * and then the directory cleared. No state is kept between calls.
 */
package com.draritra.user.common.pub;

import android.content.res.Resources;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * The last path segment: ".../dic.zip" gives "dic.zip".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        // With no '/', lastIndexOf gives -1, so the whole string is returned. A string that ends
        // in '/' gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The whole file as UTF-8, or null on error.
     */
    public static String readFile(String path) {
        try {
            // readStream closes the stream. A missing file throws before the stream exists and
            // gives null.
            return readStream(new FileInputStream(path));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An asset as UTF-8 text, "" on error.
     */
    public static String getFromAssets(Resources res, String assetPath) {
        try {
            // Unlike readFile, an error gives "" here, not null.
            return readStream(res.getAssets().open(assetPath));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String readStream(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // The bytes are decoded once, after all of them are read, so a multi-byte UTF-8
            // character split across two 8192-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Size in bytes, summed over a directory's contents; 0 when missing.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory or on an I/O error, and that subtree
        // then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 512 gives "512B", 1536 gives "1.5KB", 1572864 gives "1.5MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.##");
        // Each unit is 1024 times the previous one. The pattern "0.##" keeps at most two decimals
        // and drops trailing zeros. Near a boundary the number can round up to the next power:
        // 1048575 is below 1024*1024, so it is divided by 1024 to give 1023.999…, which formats as
        // "1024KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes everything under the directory; the directory itself stays.
     */
    public static void cleanCustomCache(String dirPath) {
        if (dirPath == null) {
            return;
        }
        // A missing path or a plain file makes listFiles return null, so nothing is deleted.
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    private static void deleteRecursively(File file) {
        // Children are removed first because File.delete removes a directory only when it is
        // empty. A plain file gives no listFiles result and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result of delete is ignored, so an entry that can't be removed stays without any
        // report.
        file.delete();
    }
}
