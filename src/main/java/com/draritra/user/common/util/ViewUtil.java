/*
 * Forwards dp-to-px conversion to MyUtil.dip2px with the arguments in the other order.
 */
package com.draritra.user.common.util;

import android.content.Context;

public class ViewUtil {

    public static int dp2px(int dp, Context context) {
        return MyUtil.dip2px(context, dp);
    }
}
