/*
 * Serialises a list to JSON with Gson and writes it to a named file under DataModule's dictionary
 * directory.
 */
package com.draritra.user.common.util;

import com.draritra.user.common.data.DataModule;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Locale;

/**
 * Writes dictionaries for DataModule.loadDict.
 */
public class JSONUtil {

    /**
     * Writes list as a JSON array (Gson) to DataModule.getDictFilePath()/<name>.dic in UTF-8,
     * replacing the old file. Errors are logged only.
     */
    public static void updateDict(List list, String name) {
        // A name such as "x" becomes "<dict path>/x.dic". The directory must already exist, or
        // FileOutputStream throws and the error is only printed.
        String filename = String.format(Locale.CHINESE, "%s/%s.%s", DataModule.getDictFilePath(), name, "dic");
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
            try {
                writer.write(new Gson().toJson(list));
            } finally {
                // close flushes the buffered characters to the file. The finally block runs it
                // even when toJson or write throws.
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
