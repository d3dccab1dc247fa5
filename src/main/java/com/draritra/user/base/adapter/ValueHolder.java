/*
 * Holds three TextViews for a row with left, middle and right text.
 */
package com.draritra.user.base.adapter;

import android.widget.TextView;

public class ValueHolder {
	public TextView tv_left;
	public TextView tv_middle;
	public TextView tv_right;
}
