/*
 * Supplies a wheel with consecutive integers: item index i shows minValue + i.
 */
package com.draritra.user.common.view.wheelview;

import android.content.Context;

/**
 * Items min..max, formatted with format (e.g. "%02d") and followed by the label.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/** 单位, e.g. "年" */
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indices outside the range return null, and the wheel skips null items. With min 2000 and
		// max 2030 there are 31 items, so index 31 yields null.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		// With format "%02d", value 5 becomes "05", and a label of "年" makes it "05年".
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return label != null ? text + label : text;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: min 1 and max 12 give 12 items.
		return maxValue - minValue + 1;
	}
}
