/*
 * Callback for when a WheelView's current index changes, with the old and new index.
 */
package com.draritra.user.common.view.wheelview;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
