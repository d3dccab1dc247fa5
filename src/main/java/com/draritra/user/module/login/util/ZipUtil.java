/*
 * Unpacks a zip archive into a folder. For each entry, it resolves the target path to a canonical
 * path and throws if that path falls outside outDir. It creates folders for directory entries and
 * for any missing parent folders, then copies the entry's bytes in chunks of 8192 bytes,
 * overwriting any existing file. Both streams are closed in finally blocks, so an exception still
 * releases them, but files already written before the failure stay on disk.
 */
package com.draritra.user.module.login.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * 解压: extracts every entry of zipFile into outDir, creating folders and overwriting
     * existing files. An entry that would land outside outDir stops the extraction.
     */
    public static void UnZipFolder(Context context, String zipFile, String outDir) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // Canonical paths resolve ".." and symbolic links. For example, with outDir
                // "/data/out", an entry "../x" resolves to "/data/x" and is rejected. Adding the
                // separator to the prefix stops a sibling folder such as "/data/out2" from passing
                // the check for "/data/out".
                String rootPath = new File(outDir).getCanonicalPath();
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator)) {
                    throw new java.io.IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An entry such as "a/b/c.txt" may arrive with no separate directory entry for
                // "a/b", so its parent folders are created here.
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not the end of the archive,
                    // so this loop copies exactly one entry.
                    while ((len = zis.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zis.close();
        }
    }
}
