/*
 * A plain TextView subclass that adds no behaviour of its own; both constructors only pass through
 * to TextView, so it can be inflated from XML like any TextView.
 */
package com.draritra.user.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 积分数字显示 (MyIntegralActivity); callers only use the inherited setText.
 */
public class JumpTextView extends TextView {

	public JumpTextView(Context context) {
		super(context);
	}

	public JumpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
