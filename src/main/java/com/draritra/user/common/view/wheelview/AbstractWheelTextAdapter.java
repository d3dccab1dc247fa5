/*
 * Base for wheel adapters that supply items as text. WheelView draws only adapters of this type,
 * asking getItemText for each visible index.
 */
package com.draritra.user.common.view.wheelview;

import android.content.Context;

/**
 * Text wheel adapter: WheelView draws getItemText(index) for each item.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** text of item index (null draws nothing) */
	protected abstract CharSequence getItemText(int index);
}
