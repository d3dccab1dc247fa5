/*
 * Shows a horizontally scrolling row of text tabs, one per page title of a ViewPager's adapter,
 * and keeps the row in step with the pager both ways. setViewPager registers this view as the
 * pager's page listener and builds the tabs. Page changes arrive through onPageSelected, while a
 * tap on a tab is detected in onTouchEvent and sent to the pager. Both paths store mSelectedIndex
 * and call updateTabs, which recolours the text, scrolls the chosen tab toward the centre and
 * invalidates. dispatchDraw then paints the underline beneath that tab.
 */
package com.draritra.user.common.view.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部标签指示器 for a ViewPager: one tab per adapter page title; the selected tab is coloured
 * and underlined; tapping a tab selects its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private static final int NORMAL_COLOR = 0xFF333333;

	/**
	 * Holds the TextView tabs. Child i is the tab for page i, and both the tap hit test and the
	 * underline rely on that order.
	 */
	private final LinearLayout mTabLayout;
	private final Paint mLinePaint = new Paint();
	private ViewPager mViewPager;
	private int mSelectedIndex;
	private int mSelectedColor = 0xFF3399FF;
	private float mDownX;
	private float mDownY;
	/**
	 * Maximum finger travel, in pixels, for a down/up pair to count as a tap rather than a scroll.
	 */
	private final int mTouchSlop;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to the full width when the tabs are narrower than the view, so
		// their weight of 1 spreads them out.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 选中标签文字颜色 */
	public void setSelectedColor(int color) {
		mSelectedColor = color;
		updateTabs();
	}

	public void setViewPager(ViewPager viewPager) {
		// Detaching from the previous pager first stops an old pager from still driving the
		// selection.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager viewPager, int initialPosition) {
		setViewPager(viewPager);
		setCurrentItem(initialPosition);
	}

	/** 按 adapter 的 page titles 重建标签 */
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		// With no pager or no adapter the count is 0 and the row stays empty.
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(pad, 0, pad, 0);
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// The rebuilt tabs carry no colour yet, so the selection is taken again from the pager's
		// current page.
		mSelectedIndex = mViewPager == null ? 0 : mViewPager.getCurrentItem();
		updateTabs();
		requestLayout();
	}

	private void setCurrentItem(int item) {
		if (mViewPager == null) {
			return;
		}
		// The index and colours are also updated here directly, rather than left only to
		// onPageSelected.
		mViewPager.setCurrentItem(item);
		mSelectedIndex = item;
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			((TextView) mTabLayout.getChildAt(i)).setTextColor(i == mSelectedIndex ? mSelectedColor : NORMAL_COLOR);
		}
		final View tab = mTabLayout.getChildAt(mSelectedIndex);
		if (tab != null) {
			// Posted so the scroll uses the tab's laid-out position, because tabs just rebuilt
			// have not been measured yet. Example: a tab 200px wide at left 500, in a view 400px
			// wide, scrolls to 500 - (400 - 200) / 2 = 400, which puts it in the middle.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = mTabLayout.getChildAt(mSelectedIndex);
		if (tab != null) {
			// The underline is 2dp high and runs along the bottom edge under the selected tab. It
			// is drawn after the children so it sits on top of them.
			int lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
			mLinePaint.setColor(mSelectedColor);
			canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), mLinePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				&& Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
			// Adds the scroll amount because tab bounds are measured from the start of the row. A
			// tap at x 50 after scrolling 300px hits the tab that spans 350.
			float x = ev.getX() + getScrollX();
			for (int i = 0; i < mTabLayout.getChildCount(); i++) {
				View tab = mTabLayout.getChildAt(i);
				if (x >= tab.getLeft() && x < tab.getRight()) {
					setCurrentItem(i);
					break;
				}
			}
		}
		// The event is always passed on, so dragging the row still scrolls it whether or not a tab
		// was tapped.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mSelectedIndex = position;
		updateTabs();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
