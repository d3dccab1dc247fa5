/*
 * Drives paging with a Handler message chain. startAutoScroll posts a delayed message, and each
 * delivered message advances one page with animation and posts the next, as long as mAutoScroll is
 * set and the adapter has more than one page. A touch down pauses the chain and records that, so
 * only a pause caused by touch resumes on up or cancel. Detaching drops the pending message but
 * keeps mAutoScroll, so reattaching restarts the chain.
 */
package com.draritra.user.common.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval ms after startAutoScroll();
 * paused while the user touches it.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int MSG_SCROLL = 0;

	private long mInterval = 3000;
	private boolean mAutoScroll;
	private boolean mStoppedByTouch;

	private final Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_SCROLL && mAutoScroll && getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
				sendScroll();
			}
			return true;
		}
	});

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		sendScroll();
	}

	public void stopAutoScroll() {
		mAutoScroll = false;
		mHandler.removeMessages(MSG_SCROLL);
	}

	private void sendScroll() {
		// Removing first keeps at most one scroll message pending, so repeated starts do not speed
		// up paging.
		mHandler.removeMessages(MSG_SCROLL);
		mHandler.sendEmptyMessageDelayed(MSG_SCROLL, mInterval);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && mAutoScroll) {
			mStoppedByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mStoppedByTouch) {
			mStoppedByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(MSG_SCROLL);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoScroll) {
			sendScroll();
		}
	}
}
