/*
 * Thin static wrappers over Context.getResources() for strings, string arrays and drawables, plus
 * a builder for a checked-state StateListDrawable used as a check box button.
 */
package com.draritra.user.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Static resource lookups.
 */
public class ResLoader {

    public static String String(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String[] StringArray(Context context, int arrayId) {
        return context.getResources().getStringArray(arrayId);
    }

    public static Drawable Drawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    /**
     * Check box button: checkedRes when checked, uncheckedRes when not, defaultRes otherwise.
     */
    public static Drawable generateCheckBoxBgDrawable(Context context, int checkedRes,
            int uncheckedRes, int defaultRes) {
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order they were added, so checked and unchecked come first,
        // and the empty state set, which matches anything, must stay last.
        drawable.addState(new int[]{android.R.attr.state_checked}, Drawable(context, checkedRes));
        drawable.addState(new int[]{-android.R.attr.state_checked}, Drawable(context, uncheckedRes));
        drawable.addState(new int[]{}, Drawable(context, defaultRes));
        return drawable;
    }
}
