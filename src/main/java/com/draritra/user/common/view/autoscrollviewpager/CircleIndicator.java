/*
 * Draws a row of small round dots for a ViewPager and keeps one of them highlighted as pages
 * change. The caller sets the pager, the dot group and the item count, then calls init. init
 * builds the dots, registers this object as the pager's page listener and paints the starting
 * selection. After that, onPageSelected repaints the dots on every page change.
 */
package com.draritra.user.common.view.autoscrollviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 圆点指示器: fills the dot group with one dot per item and highlights position % count.
 * Not a view itself.
 */
public class CircleIndicator implements ViewPager.OnPageChangeListener {

	private final Context context;
	private ViewPager viewPager;
	private LinearLayout pageDotGroup;
	private int itemsCount;

	public CircleIndicator(Context context) {
		this.context = context;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setPageDotGroup(LinearLayout pageDotGroup) {
		this.pageDotGroup = pageDotGroup;
	}

	public void setItemsCount(int itemsCount) {
		this.itemsCount = itemsCount;
	}

	public void init() {
		pageDotGroup.removeAllViews();
		// The dot size is 7dp in pixels. At density 2.0 that is 14px, so each dot gets 7px margins
		// on both sides, leaving 14px between neighbours.
		int size = (int) (7 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < itemsCount; i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			lp.rightMargin = size / 2;
			pageDotGroup.addView(dot, lp);
		}
		viewPager.addOnPageChangeListener(this);
		select(viewPager.getCurrentItem());
	}

	private void select(int position) {
		// With a zero count the remainder below would divide by zero, so nothing is painted.
		if (itemsCount <= 0) {
			return;
		}
		// Wrapping by the item count lets a looping adapter drive the dots. With 3 items, pager
		// position 1000 lights dot 1000 % 3 = 1.
		int current = position % itemsCount;
		for (int i = 0; i < pageDotGroup.getChildCount(); i++) {
			// Each dot gets a fresh oval: opaque white for the selected one, half-transparent
			// white for the rest.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
			pageDotGroup.getChildAt(i).setBackgroundDrawable(d);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
