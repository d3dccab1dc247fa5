/*
 * Static key-value storage over the application's default SharedPreferences. It is reached through
 * MyApplication.getInstance, so callers need no Context. The typed getters return the given
 * default when a key is missing, and the setters write with apply. serialize and deSerialize build
 * Java object storage on the string methods and keep a Base64 string under the key, so objects and
 * plain strings share one namespace.
 */
package com.draritra.user.common.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.draritra.user.base.application.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Static wrapper over the application's default SharedPreferences.
 */
public class SharedUtil {

    private static SharedPreferences getPrefs() {
        // Looked up on every call rather than cached.
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static void setString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after sees the new value, but no write error is reported.
        getPrefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        // Reading a key that was stored with a different type throws ClassCastException from
        // SharedPreferences.
        return getPrefs().getInt(key, def);
    }

    public static void setInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public static void setLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void removeData(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * Stores obj as Base64 of its Java serialization bytes.
     */
    public static void serialize(Serializable obj, String key) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        try {
            oos.writeObject(obj);
        } finally {
            // Closing in finally flushes the object stream's buffered block data into bos; reading
            // bos before the close could miss bytes.
            oos.close();
        }
        // Base64.DEFAULT adds line breaks; deSerialize decodes with the same flag, so the value
        // round-trips.
        setString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
    }

    /**
     * The object stored by serialize, or null when the key is missing.
     */
    public static Object deSerialize(String key) throws Exception {
        String data = getString(key, null);
        // An empty stored string is treated the same as a missing one.
        if (data == null || data.length() == 0) {
            return null;
        }
        ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
        try {
            // Throws when the stored class has changed incompatibly or the data is not a
            // serialized object; callers then get the exception, not null.
            return ois.readObject();
        } finally {
            ois.close();
        }
    }
}
