/*
 * Draws one extra header view over the rows without making it a list child. onMeasure and onLayout
 * size and place the header. controlPinnedHeader asks the adapter which of three states applies to
 * the first visible row and positions the header to match. dispatchDraw paints it after the rows.
 * The adapter must implement PinnedHeaderAdapter, otherwise the header is never shown.
 * mHeaderVisible is the state shared between positioning and drawing.
 */
package com.draritra.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section header stays pinned at the top and is pushed up by the next section.
 * The adapter (a PinnedHeaderAdapter, also the list's OnScrollListener) calls
 * controlPinnedHeader(firstVisibleItem) from onScroll.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Return values of PinnedHeaderAdapter.getPinnedHeaderState; any other value leaves the
	 * header's position and visibility as they were.
	 */
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	private View mHeaderView;
	private boolean mHeaderVisible;
	private int mHeaderWidth;
	private int mHeaderHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeader(View header) {
		mHeaderView = header;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a child, so it is measured here with the list's own specs, and its
			// size is cached for every later layout call.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderWidth = mHeaderView.getMeasuredWidth();
			mHeaderHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			// Repositions after every layout, so the header matches the current first visible row
			// even when no scroll has happened.
			controlPinnedHeader(getFirstVisiblePosition());
		}
	}

	/** places the pinned header for the first visible row */
	public void controlPinnedHeader(int position) {
		ListAdapter adapter = getAdapter();
		if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter)) {
			return;
		}
		PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
		switch (pinned.getPinnedHeaderState(position)) {
		case PINNED_HEADER_GONE:
			mHeaderVisible = false;
			break;
		case PINNED_HEADER_VISIBLE:
			pinned.configurePinnedHeader(mHeaderView, position, 255);
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			}
			mHeaderVisible = true;
			break;
		case PINNED_HEADER_PUSHED_UP:
			View first = getChildAt(0);
			int y = 0;
			int alpha = 255;
			if (first != null) {
				int bottom = first.getBottom();
				// The header shifts only while the first row's bottom is above the header's
				// height. For example, with a 60 px header and a bottom of 45, y = -15 and alpha =
				// 255 * 45 / 60 = 191; a bottom of 0 gives y = -60 and alpha 0.
				if (bottom < mHeaderHeight) {
					y = bottom - mHeaderHeight;
					alpha = 255 * (mHeaderHeight + y) / mHeaderHeight;
				}
			}
			pinned.configurePinnedHeader(mHeaderView, position, alpha);
			// Layout is redone only when the top actually changed, not on every scroll callback.
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
			}
			mHeaderVisible = true;
			break;
		default:
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			// Drawn after super.dispatchDraw, so the header sits on top of the rows.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	public interface PinnedHeaderAdapter {
		/** 0 gone, 1 visible, 2 pushed up */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}
}
