/*
 * Shows a tabbed list of technicians: one MenderFragment per entry of the technician_kind string
 * array, paged in a ViewPager and labelled by a TabPageIndicator. onCreate runs the BaseActivity
 * steps in order, so the views exist before initFragment binds them.
 */
package com.draritra.user.module.mender.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.adapter.TypeIndicatorPagerAdapter;
import com.draritra.user.common.view.pageindicator.TabPageIndicator;
import com.draritra.user.module.mender.fragment.MenderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 找技师列表页面
 */
public class MenderActivity extends BaseActivity {

	private ViewPager viewPager;
	private TabPageIndicator indicator;
	private TypeIndicatorPagerAdapter adapter;
	/**
	 * Holds the pages in tab order; it is cleared before each rebuild so a repeated initFragment
	 * does not append duplicates.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mender);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.conserve_jsjt));
	}

	@Override
	public void initView() {
		indicator = (TabPageIndicator) findViewById(R.id.type_indicator);
		indicator.setSelectedColor(getResources().getColor(R.color.blue_recommed));
		viewPager = (ViewPager) findViewById(R.id.pager);

	}

	@Override
	public void initData() {
		initFragment();
	}

	@Override
	public void setListener() {

	}

	/**
	 * @Title: initFragment
	 * @Description: 初始化Fragment
	 */
	private void initFragment() {
		fragmentList.clear();
		String[] strs = getResources().getStringArray(R.array.technician_kind);
		for (int i = 0; i < strs.length; i++) {
			MenderFragment fragment = new MenderFragment();
			Bundle date = new Bundle();
			// Types are 1-based: with three kinds the tabs get types 1, 2 and 3.
			date.putInt("type", i + 1);
			fragment.setArguments(date);
			fragmentList.add(fragment);
		}
		// 实例化TypeIndicatorPagerAdapter
		adapter = new TypeIndicatorPagerAdapter(strs, fragmentList, getSupportFragmentManager());
		// 为viewpager绑定适配器
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		// Keeps up to two pages on each side of the current one alive, so with three tabs no
		// fragment is torn down while swiping.
		viewPager.setOffscreenPageLimit(2);

	}

}
