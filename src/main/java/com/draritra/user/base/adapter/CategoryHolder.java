/*
 * Keeps a list row's date TextView for reuse between binds.
 */
package com.draritra.user.base.adapter;

import android.widget.TextView;

public class CategoryHolder {
    public TextView tv_date;

}
