/*
 * Callbacks marking the start and end of a WheelView drag or fling, until the wheel settles.
 */
package com.draritra.user.common.view.wheelview;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
