/*
 * Adds nothing to PullToRefreshView. Both constructors pass straight through, so it behaves
 * exactly like its parent.
 */
package com.draritra.user.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView under another name (only declared as a field in SingleShopActivity).
 */
public class DDPullToRefreshView extends PullToRefreshView {

	public DDPullToRefreshView(Context context) {
		super(context);
	}

	public DDPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
