/*
 * Static shop helpers: process-wide change flags for the cart and coupons, a pay-status label, a
 * detail-page test for links, and a parser that turns a shop link into the Bundle a web page
 * screen reads.
 */
package com.draritra.user.module.shop.util;

import android.os.Bundle;

import java.net.URLDecoder;
import java.util.Locale;

/**
 * Shop helpers, plus change flags kept as process-wide static state (see MineUtil).
 */
public class ShopUtil {

    /**
     * 购物车是否发生了变化
     */
    private static boolean cartChanged = false;

    /**
     * A plain static write with no locking; the value lives as long as the process and is shared
     * by every screen.
     */
    public static void setCartChanged(boolean cartChanged) {
        ShopUtil.cartChanged = cartChanged;
    }

    public static boolean isCartChanged() {
        return cartChanged;
    }

    /**
     * 优惠券是否发生了变化
     */
    private static boolean couponChanged = false;

    public static void setCouponChanged(boolean couponChanged) {
        ShopUtil.couponChanged = couponChanged;
    }

    public static boolean isCouponChanged() {
        return couponChanged;
    }

    /**
     * 订单支付状态 (payStatus): 1 已支付; 0, or any other code, 未支付.
     */
    public static String getPayStatusName(int payStatus) {
        // Only 1 gives "已支付"; 0, 2, −1 or any other code gives "未支付".
        return payStatus == 1 ? "已支付" : "未支付";
    }

    /**
     * True when the shop page is a product detail page, i.e. its address contains "detail"
     * (any case).
     */
    public static boolean isGoProductDetail(String url) {
        // Lower-casing with Locale.US keeps the match stable on devices whose locale has special
        // case rules; null returns false. Example: "…/Product/Detail?id=3" returns true.
        return url != null && url.toLowerCase(Locale.US).contains("detail");
    }

    /**
     * The data Bundle for ShopWebViewActivity: "content" = the link itself (never null),
     * "title" = its URL-decoded "title" query parameter, "" when absent.
     */
    public static Bundle urlDecode(String url) {
        Bundle bundle = new Bundle();
        // A null link gives empty content and an empty title; otherwise the trimmed link itself
        // becomes the content.
        String content = url == null ? "" : url.trim();
        String title = "";
        // Only text after the first '?' is read as the query. Example: "a?x=1&title=My%20Shop"
        // yields the pairs "x=1" and "title=My%20Shop".
        int q = content.indexOf('?');
        if (q >= 0) {
            String[] pairs = content.substring(q + 1).split("&");
            for (String pair : pairs) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pairs that start with '=' or have no '='. Because of the break
                // below, the first "title" pair wins.
                if (eq > 0 && "title".equals(pair.substring(0, eq))) {
                    try {
                        // URLDecoder also turns '+' into a space, so "My+Shop" and "My%20Shop"
                        // both give "My Shop".
                        title = URLDecoder.decode(pair.substring(eq + 1), "utf-8");
                    } catch (Exception e) {
                        // When decoding throws, for example on a broken percent escape, the raw
                        // value is kept as the title.
                        title = pair.substring(eq + 1);
                    }
                    break;
                }
            }
        }
        bundle.putString("content", content);
        bundle.putString("title", title);
        return bundle;
    }
}
