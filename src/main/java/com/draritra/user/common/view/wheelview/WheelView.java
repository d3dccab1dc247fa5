/*
 * Draws a vertical column of adapter texts with the current item between two lines in the middle,
 * and turns drags and flings into item changes. Touches go to a GestureDetector. onScroll moves
 * the items directly through doScroll, onFling starts the Scroller, and computeScroll feeds the
 * Scroller's movement into doScroll each frame. doScroll keeps mOffset within about half an item
 * by changing mCurrentItem each time the items move a whole row, and justify then animates the
 * leftover offset to zero. Scroll listeners hear one start and one finish per gesture, guarded by
 * mScrolling; change listeners hear every index change.
 */
package com.draritra.user.common.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: item texts in a vertical column, the current item in the middle; drag or fling,
 * then it snaps to the nearest item.
 */
public class WheelView extends View {

	private static final int CENTER_COLOR = 0xFF333333;
	private static final int OTHER_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = 5;
	private boolean mCyclic;
	/**
	 * Height of one row in pixels, computed in onMeasure as the content height divided by the
	 * visible count. Drawing and scrolling both step by this value.
	 */
	private int mItemHeight;
	/** pixels the items are moved down from their rest position, within about +-itemHeight/2 */
	private int mOffset;

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final float mCenterTextSize;
	private final float mOtherTextSize;

	private final GestureDetector mGestureDetector;
	private final Scroller mScroller;
	/**
	 * Scroller position already applied. computeScroll passes only the difference to doScroll, so
	 * every animation starts from 0 with this reset to 0.
	 */
	private int mLastScrollY;
	private boolean mScrolling;
	/**
	 * True while the Scroller runs a snap-back rather than a fling, so computeScroll ends the
	 * gesture instead of snapping again.
	 */
	private boolean mJustifying;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float sp = getResources().getDisplayMetrics().scaledDensity;
		mCenterTextSize = 18 * sp;
		mOtherTextSize = 16 * sp;
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(LINE_COLOR);
		mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// The down event must be claimed, or the detector will not report the scrolls and
				// flings that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is positive when the finger moves up, so it is negated to make
				// downward movement positive, matching mOffset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				int count = getItemsCount();
				// Bounds the fling: downward by the rows above the current item, upward by the
				// rows below it. Example: 10 items, current 3 and height 50 give min -300 and max
				// 150. A cyclic wheel gets effectively unlimited bounds.
				int max = mCyclic ? Integer.MAX_VALUE / 2 : mCurrentItem * mItemHeight;
				int min = mCyclic ? -Integer.MAX_VALUE / 2 : -(count - 1 - mCurrentItem) * mItemHeight;
				mLastScrollY = 0;
				mJustifying = false;
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, min, max);
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		int count = getItemsCount();
		// Pulls a selection that is out of range for the new adapter back into range, without
		// telling the listeners. An empty adapter leaves index 0.
		if (mCurrentItem >= count) {
			mCurrentItem = Math.max(0, count - 1);
		}
		mOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** selects index (wrapped when cyclic, ignored when out of range) and notifies the changing listeners */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!mCyclic) {
				return;
			}
			// Wraps negative indices too: with 5 items, -1 becomes ((-1 % 5) + 5) % 5 = 4, and 7
			// becomes 2.
			index = ((index % count) + count) % count;
		}
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener l : mChangingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private CharSequence getItemText(int index) {
		if (mAdapter instanceof AbstractWheelTextAdapter) {
			return ((AbstractWheelTextAdapter) mAdapter).getItemText(index);
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default row height is 2.2 times the centre text size. An exact parent height, or a
		// smaller at-most limit, overrides it, and the rows then share that height.
		int defaultItemHeight = (int) (mCenterTextSize * 2.2f);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = defaultItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
		if (heightMode == MeasureSpec.EXACTLY || (heightMode == MeasureSpec.AT_MOST && heightSize < height)) {
			height = heightSize;
		}
		mItemHeight = Math.max(1, (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, mVisibleItems));

		int width = 0;
		mTextPaint.setTextSize(mCenterTextSize);
		int count = getItemsCount();
		// Only the first 500 items are measured. The width is the widest text at the centre size,
		// plus padding and one text size of margin on each side.
		for (int i = 0; i < count && i < 500; i++) {
			CharSequence text = getItemText(i);
			if (text != null) {
				width = Math.max(width, (int) mTextPaint.measureText(text.toString()));
			}
		}
		width += getPaddingLeft() + getPaddingRight() + (int) mCenterTextSize * 2;
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0 || mItemHeight == 0) {
			return;
		}
		int top = getPaddingTop();
		int centerY = top + (getHeight() - top - getPaddingBottom()) / 2;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		// The two divider lines sit half a row above and below the centre, framing the selected
		// row.
		canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);

		// One extra row is drawn beyond half the visible count on each side, so items sliding in
		// while offset are already drawn. With 5 visible items, rows -3 to 3 are drawn.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			if (mCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = getItemText(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * mItemHeight + mOffset;
			// Whichever row lies within half a row of the centre is drawn larger and darker.
			boolean center = Math.abs(y - centerY) < mItemHeight / 2f;
			mTextPaint.setTextSize(center ? mCenterTextSize : mOtherTextSize);
			mTextPaint.setColor(center ? CENTER_COLOR : OTHER_COLOR);
			// Shifts the baseline so the middle of the text lands on y; ascent is negative, so
			// this moves it down.
			float baseline = y - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
			canvas.drawText(text.toString(), centerX, baseline, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getParent() != null) {
				// Stops scrolling parents from taking over a vertical drag that starts on the
				// wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// A new touch halts any fling or snap in progress without calling the finish
			// listeners, so the gesture carries on as the same scroll.
			mScroller.forceFinished(true);
			mJustifying = false;
		}
		mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// no fling started: snap now (a fling snaps when it ends, in computeScroll)
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
			justify();
		}
		// Always consumes the event so the detector receives the whole gesture.
		return true;
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			for (OnWheelScrollListener l : mScrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	/** moves the items by delta pixels (down positive) and changes the current item every itemHeight */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		mOffset += delta;
		// Rounding picks the item nearest the centre. Example: with height 50 and offset 80, the
		// shift is 2, the index drops by 2, and the offset becomes 80 - 100 = -20.
		int shift = Math.round((float) mOffset / mItemHeight);
		int pos = mCurrentItem - shift;
		if (mCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			shift = mCurrentItem;
			pos = 0;
		} else if (pos >= count) {
			shift = mCurrentItem - (count - 1);
			pos = count - 1;
		}
		mOffset -= shift * mItemHeight;
		if (!mCyclic && ((pos == 0 && mOffset > 0) || (pos == count - 1 && mOffset < 0))) {
			mOffset = 0;
		}
		// Listeners are notified only when pos differs from the current index, so moves within a
		// row fire nothing.
		setCurrentItem(pos);
		invalidate();
	}

	/** snaps back to the nearest item */
	private void justify() {
		if (mOffset == 0) {
			finishScrolling();
			return;
		}
		mJustifying = true;
		mLastScrollY = 0;
		// Animates by -mOffset over 200 ms. computeScroll applies each step through doScroll.
		mScroller.startScroll(0, 0, 0, -mOffset, 200);
		invalidate();
	}

	private void finishScrolling() {
		mJustifying = false;
		if (mScrolling) {
			mScrolling = false;
			for (OnWheelScrollListener l : mScrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Runs each frame while the Scroller is active and re-invalidates until it finishes.
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			int delta = y - mLastScrollY;
			mLastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (mScroller.isFinished()) {
				// A finished snap forces the offset to exactly zero, dropping rounding left over,
				// and ends the gesture. A finished fling usually leaves part of a row, so it is
				// followed by a snap.
				if (mJustifying) {
					mOffset = 0;
					finishScrolling();
				} else {
					justify();
				}
			} else {
				postInvalidate();
			}
		}
	}
}
