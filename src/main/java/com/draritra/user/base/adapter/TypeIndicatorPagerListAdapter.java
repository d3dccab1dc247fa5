/*
 * Feeds a ViewPager from two parallel lists: the page count and titles come from companyList, and
 * the fragments come from fragmentList.
 */
package com.draritra.user.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draritra.user.module.insurance.bean.InsuranceCompanyBean;

import java.util.List;

public class TypeIndicatorPagerListAdapter extends FragmentPagerAdapter {

	private List<InsuranceCompanyBean> companyList;// 保险公司信息集合
	private List<Fragment> fragmentList;

	/**
	 * Both lists must share indexes, and fragmentList must hold at least as many entries as
	 * companyList.
	 */
	public TypeIndicatorPagerListAdapter(
			List<InsuranceCompanyBean> companyList,
			List<Fragment> fragmentList, FragmentManager fm) {
		this(fm);
		this.companyList = companyList;
		this.fragmentList = fragmentList;
	}

	/**
	 * Used alone, this constructor leaves both lists null, so getCount cannot run until they are
	 * supplied through the other constructor.
	 */
	public TypeIndicatorPagerListAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return companyList.get(position).getName();
	}

	@Override
	public int getCount() {
		return companyList.size();
	}
}
