/*
 * Holds a whole-second count, shows it as days plus hh:mm:ss, and posts itself to the view's
 * handler every second to decrement the count until zero. mRunning makes stale posts do nothing,
 * and detaching stops the countdown.
 */
package com.draritra.user.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时: setTimes({day, hour, min, sec}) then beginRun() counts down once a second.
 */
public class TimerTextView extends TextView implements Runnable {

	private long mSeconds;
	private boolean mRunning;

	public TimerTextView(Context context) {
		super(context);
	}

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** t = {day, hour, min, sec} */
	public void setTimes(long[] t) {
		// t needs at least four entries; e.g. {1, 2, 3, 4} gives ((24 + 2) * 60 + 3) * 60 + 4 =
		// 93784 seconds.
		mSeconds = ((t[0] * 24 + t[1]) * 60 + t[2]) * 60 + t[3];
		if (mSeconds < 0) {
			mSeconds = 0;
		}
		showTime();
	}

	public void beginRun() {
		removeCallbacks(this);
		mRunning = true;
		postDelayed(this, 1000);
	}

	@Override
	public void run() {
		if (!mRunning) {
			return;
		}
		if (mSeconds > 0) {
			mSeconds--;
		}
		showTime();
		if (mSeconds > 0) {
			postDelayed(this, 1000);
		} else {
			mRunning = false;
		}
	}

	private void showTime() {
		long day = mSeconds / 86400;
		long hour = mSeconds % 86400 / 3600;
		long min = mSeconds % 3600 / 60;
		long sec = mSeconds % 60;
		setText(day + "天" + String.format("%02d:%02d:%02d", hour, min, sec));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mRunning = false;
		removeCallbacks(this);
	}
}
