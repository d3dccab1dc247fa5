/*
 * Static helpers for numeric range checks, for building Spannable text with size and colour spans,
 * and for choosing between text and hint on a TextView. It also keeps three static values (a
 * boolean flag and two int counters) that any caller in the process can set and read, so one
 * screen can leave a change for another to pick up.
 */
package com.draritra.user.module.shop.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class MineUtil {

    /**
     * Fixed inclusive range 0 to 100 at both ends: 100 gives true, 100.5 gives false.
     */
    public static boolean isvalid(double f) {
        return isValid(f, true, true);
    }

    /**
     * The range is fixed at 0 to 100; the two flags decide whether each end counts as inside.
     */
    public static boolean isValid(double f, boolean isContainsMin,
            boolean isContainsMax) {
        return isValid(f, 0, 100, isContainsMin, isContainsMax);
    }
    
    /**
     * 判断传入的数字是否在范围内.
     */
    public static boolean isValid(double number, double min,
            double max, boolean isContainsMin, boolean isContainsMax) {
        // The initial true is only a placeholder, because exactly one of the four branches below
        // overwrites it.
        boolean isValid = true;
        if (isContainsMin && isContainsMax) {
            isValid = number >= min && number <= max;
        } else if (isContainsMin) {
            // Min end included, max end excluded: with min 0 and max 100, 0 gives true and 100
            // gives false.
            isValid = number >= min && number < max;
        } else if (isContainsMax) {
            isValid = number > min && number <= max;
        } else {
            isValid = number > min && number < max;
        }
        return isValid;
    }

    /**
     * 格式化所需要的颜色字符串
     * 
     * @param ortype
     *            颜色分割字符串
     * @param type
     *            类型字符串
     * @param SourceStr
     *            显示需要的字符串
     * @param orcolor
     *            分割点右侧颜色
     * @param trcolor
     *            分割点左侧颜色
     */
    public static Spannable formatText(String ortype, String type,
            String SourceStr, int orcolor, int trcolor) {
        // Only the lengths of type and ortype are used, not their content. For SourceStr
        // "Price:99", type "Price:" sets the first 6 chars to 14dip and ortype "99" sets the last
        // 2 to 24dip. Both lengths must not exceed SourceStr's length, or the span range is
        // invalid.
        Spannable WordtoSpan = new SpannableString(SourceStr);
        // The true argument makes the size a dip value rather than raw pixels.
        WordtoSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, type.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(24, true), SourceStr.length()
                - ortype.length(), SourceStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A colour of 0 means no colour span is added, so fully transparent black cannot be
        // applied through this method.
        if (orcolor != 0) {
            WordtoSpan.setSpan(new ForegroundColorSpan(orcolor),
                    SourceStr.length() - ortype.length(),
                    SourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (trcolor != 0) {
            WordtoSpan.setSpan(new ForegroundColorSpan(trcolor), 0,
                    type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return WordtoSpan;
    }

    public static Spannable formatText(String title, int size, String subTitle) {
        Spannable WordtoSpan = new SpannableString(title);
        // The enlarged prefix is as long as size printed in decimal. For example, 128 covers 3
        // chars and -5 covers 2 because of the minus sign, so title is expected to start with that
        // number.
        int length = String.valueOf(size).length();
        WordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last subTitle.length() chars of title get 11dip, so title must end with subTitle and
        // be at least that long.
        WordtoSpan.setSpan(new AbsoluteSizeSpan(11, true), title.length()
                - subTitle.length(), title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return WordtoSpan;
    }

    /**
     * 格式化是显示文本
     */
    public static void formatString(final TextView tv, String string, String tipText) {
        // TextUtils.isEmpty treats both null and "" as empty. The hint branch does not clear
        // existing text, and a hint only shows while tv holds no text.
        if (!TextUtils.isEmpty(string)) {
            tv.setText(string);
        } else {
            tv.setHint(tipText);
        }
    }

    /**
     * 我的里面积分是否发生了变化
     */
    private static boolean integralChanged = false;
    
    /**
     * Static, so one value is shared by every caller in the process and stays as set until someone
     * calls this again; nothing here resets it.
     */
    public static void setIntegralChanged(boolean integralChanged) {
        MineUtil.integralChanged = integralChanged;
    }

    public static boolean isIntegralChanged() {
        return integralChanged;
    }
    
    /**
     * 1 未支付订单变化数量
     */
    private static int orderChangedNum = 0;

    /**
     * Shared static counter that starts at 0 and is only changed through this setter, which stores
     * the value as given without adding to it.
     */
    public static void setOrderChangedNum(int orderChangedNum) {
        MineUtil.orderChangedNum = orderChangedNum;
    }

    public static int getOrderChangedNum() {
        return orderChangedNum;
    }
    
    /**
     * 我的收藏数量变化
     */
    private static int collectChangedNum = 0;

    /**
     * Shared static counter that starts at 0 and is overwritten rather than incremented, so
     * callers pass the full new value.
     */
    public static void setCollectChangedNum(int collectChangedNum) {
        MineUtil.collectChangedNum = collectChangedNum;
    }

    public static int getCollectChangedNum() {
        return collectChangedNum;
    }
}
