/*
 * Pager adapter that pairs the fragment and the title at each index. The page count comes from
 * titles.length, so fragmentList needs at least that many entries or getItem throws
 * IndexOutOfBoundsException.
 */
package com.draritra.user.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Like TypeIndicatorPagerListAdapter, with plain strings as tab titles. titles and fragments are
 * paired by index.
 */
public class TypeIndicatorPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private List<Fragment> fragmentList;

	public TypeIndicatorPagerAdapter(String[] titles, List<Fragment> fragmentList, FragmentManager fm) {
		super(fm);
		this.titles = titles;
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}
}
