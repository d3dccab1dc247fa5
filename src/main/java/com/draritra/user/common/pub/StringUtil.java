/*
 * Converts loosely typed values into strings and numbers, and checks string formats with
 * precompiled patterns. StrTrimInt and StrTrimFloat both pass strings through StrTrim, so
 * surrounding spaces never break parsing. Every validator treats null as invalid. The patterns are
 * compiled once into static fields and shared by all calls.
 */
package com.draritra.user.common.pub;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Static string helpers. The StrTrim family never throws: null and unparsable input give "",
 * 0 or 0f.
 */
public class StringUtil {

    /**
     * Exactly 11 digits with a leading 1. Spaces, dashes and country prefixes are all rejected.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * A 0, then two or three digits, an optional dash, then 7 or 8 digits. The same number without
     * its dash also matches, for example "01012345678".
     */
    private static final Pattern TELEPHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    /**
     * null gives "", anything else its trimmed String.valueOf.
     */
    public static String StrTrim(Object o) {
        if (o == null) {
            return "";
        }
        return String.valueOf(o).trim();
    }

    /**
     * A Number gives intValue(); a string is parsed, a decimal string is truncated ("4.8" gives
     * 4). null or unparsable gives 0.
     */
    public static int StrTrimInt(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        String s = StrTrim(o);
        try {
            // No Number reaches this point. A String such as " 42 " has already been trimmed by
            // StrTrim, so it parses as 42.
            return Integer.parseInt(s);
        } catch (Exception e) {
            // not an int, try a decimal
        }
        try {
            // The cast truncates toward zero, so "-4.8" gives -4. Values out of range clamp:
            // "1e20" gives Integer.MAX_VALUE, and "NaN" gives 0.
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rules as StrTrimInt, returning float.
     */
    public static float StrTrimFloat(Object o) {
        if (o == null) {
            return 0f;
        }
        if (o instanceof Number) {
            return ((Number) o).floatValue();
        }
        try {
            // Float.parseFloat also accepts forms such as "1e3" (1000.0) and "NaN".
            return Float.parseFloat(StrTrim(o));
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * 年月: the first 7 characters ("yyyy-MM"), or "" for null or shorter input.
     */
    public static String StrTrimMonth(String date) {
        // StrTrim turns null into "", which is shorter than 7 and so returns "". The 7 characters
        // are not checked to be a date, so "abcdefgh" gives "abcdefg".
        String s = StrTrim(date);
        if (s.length() < 7) {
            return "";
        }
        return s.substring(0, 7);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 11位手机号
     */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 固定电话, e.g. 010-12345678
     */
    public static boolean checkTelPhoneNumber(String phone) {
        return phone != null && TELEPHONE.matcher(phone).matches();
    }

    /**
     * formatnum(5, "00") gives "05"; formatnum(150.5, "#.00") gives "150.50".
     */
    public static String formatnum(double value, String pattern) {
        // A new DecimalFormat is built on every call. An invalid pattern throws
        // IllegalArgumentException to the caller.
        return new DecimalFormat(pattern).format(value);
    }

    public static boolean isValidURLString(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Non-empty and digits only.
     */
    public static boolean pureNum(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only ASCII 0–9 count. Full-width or other Unicode digits fail, and so do "-1" and
            // "1.5".
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
