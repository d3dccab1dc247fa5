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
     * 商品订单支付状态: 1 未支付, 2/3 已支付, 4 已确认, 5 已完结, 6/8 已发货, 7 待发货, 9 已过期,
     * 10 已取消, 11 退款中, 12 已退款; any other code shows 未支付, as the order list adapters do.
     */
    public static String getPayStatusName(int payStatus) {
        switch (payStatus) {
            case 2:
            case 3:
                return "已支付";
            case 4:
                return "已确认";
            case 5:
                return "已完结";
            case 6:
            case 8:
                return "已发货";
            case 7:
                return "待发货";
            case 9:
                return "已过期";
            case 10:
                return "已取消";
            case 11:
                return "退款中";
            case 12:
                return "已退款";
            default:
                return "未支付";
        }
    }

    /**
     * True when the shop page is a product detail page, i.e. its address contains "detail"
     * (any case).
     */
    public static boolean isGoProductDetail(String url) {
        return url != null && url.toLowerCase(Locale.US).contains("detail");
    }

    /**
     * The data Bundle for ShopWebViewActivity: "content" = the link itself (never null),
     * "title" = its URL-decoded "title" query parameter, "" when absent.
     */
    public static Bundle urlDecode(String url) {
        Bundle bundle = new Bundle();
        String content = url == null ? "" : url.trim();
        String title = "";
        int q = content.indexOf('?');
        if (q >= 0) {
            String[] pairs = content.substring(q + 1).split("&");
            for (String pair : pairs) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "title".equals(pair.substring(0, eq))) {
                    try {
                        title = URLDecoder.decode(pair.substring(eq + 1), "utf-8");
                    } catch (Exception e) {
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
