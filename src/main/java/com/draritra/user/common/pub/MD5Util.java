/*
 * Turns a string into its MD5 digest written as lowercase hex, keeping no state between calls.
 */
package com.draritra.user.common.pub;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits; null for null input.
     */
    public static String getMD5Encoding(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so -1 gives "ff" and not "ffffffff".
                // %02x pads to two digits, so 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always available
            throw new RuntimeException(e);
        }
    }
}
