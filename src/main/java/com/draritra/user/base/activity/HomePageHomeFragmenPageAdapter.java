/*
 * Feeds a ViewPager a practically endless run of pages that cycle through the same few ImageViews,
 * so swiping wraps around. Because one view object stands for many positions, instantiateItem
 * detaches the view from wherever it is before adding it, and destroyItem removes it again.
 */
package com.draritra.user.base.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Endless pager over a few ImageViews: page i shows views.get(i % size). MyCarInsuranceFragment
 * starts it near Integer.MAX_VALUE / 2 and HomePageFragmentHomeViewPageThread advances it.
 */
public class HomePageHomeFragmenPageAdapter extends PagerAdapter {
	private List<ImageView> views;

	public HomePageHomeFragmenPageAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages make the pager practically endless. With 3 views, position 7
		// maps to view 7 % 3 = 1. The list must not be empty, because position % 0 throws
		// ArithmeticException.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = views.get(position % views.size());
		// 同一个 ImageView 会被多个页位置复用，先从旧父容器移除
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
