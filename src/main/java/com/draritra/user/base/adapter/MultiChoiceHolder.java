/*
 * Keeps a row's name label, container layout and check box so reused rows skip view lookups.
 */
package com.draritra.user.base.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 多选界面的holder
 * 
 */
public class MultiChoiceHolder {
    public TextView tv_name;
    public RelativeLayout layout;
    public CheckBox cb;
}
