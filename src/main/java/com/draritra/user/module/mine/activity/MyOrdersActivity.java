/*
 * Shows the user's orders as five swipeable tabs, one page fragment per order kind, paged by a
 * ViewPager that a TabPageIndicator drives. onCreate runs the base-class steps in order: set the
 * title, look up the views, read the requested start tab from the launching intent, then build the
 * pages. initData must run after initView, because initFragment attaches the adapter to the pager
 * and indicator found there.
 */
package com.draritra.user.module.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.adapter.TypeIndicatorPagerAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.pageindicator.TabPageIndicator;
import com.draritra.user.module.mine.fragment.AytoOrderItemFragment;
import com.draritra.user.module.mine.fragment.ConserveOrderItemFragment;
import com.draritra.user.module.mine.fragment.MissionOrderItemFragment;
import com.draritra.user.module.mine.fragment.ProductOrderItemFragment;
import com.draritra.user.module.mine.fragment.TeamOrderItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的订单
 * 
 */
public class MyOrdersActivity extends BaseActivity {

	private TabPageIndicator indicator;
	private ViewPager viewPager;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private TypeIndicatorPagerAdapter adapter; // 适配器
	/**
	 * Index of the tab to open first; it stays 0 when the intent carries no "data" bundle.
	 */
	int type = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.mine_order_title));
	}

	@Override
	public void initView() {
		indicator = (TabPageIndicator) findViewById(R.id.type_indicator);
		indicator.setSelectedColor(getResources().getColor(R.color.blue_recommed)); // 设置选中颜色
		viewPager = (ViewPager) findViewById(R.id.pager);

	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if(bundle != null){
			// Bundle.getInt yields 0 when the key is absent, so a bundle without "type" also opens
			// the first tab.
			type = StringUtil.StrTrimInt(bundle.getInt("type"));
		}
		MyUtil.showLog("type", "" + type);
		initFragment();
	}

	@Override
	public void setListener() {

	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// Cleared first so that a repeated call does not append a second set of five pages behind
		// the first.
		fragmentList.clear();
		// Titles and fragments are paired by position: the adapter shows titles[i] over
		// fragmentList.get(i), so adding a tab means extending both the array and the branches
		// below.
		String titles[] = new String[] { "服务订单", "商品订单", "团购订单", "保险订单", "任务订单" };
		for (int i = 0; i < titles.length; i++) {
			if (i == 0) {
				ConserveOrderItemFragment conser = new ConserveOrderItemFragment();
				fragmentList.add(conser);
			} else if (i == 1) {
				ProductOrderItemFragment fragment = new ProductOrderItemFragment();
				// Only the goods-order page receives arguments, which mark its list with type 1.
				Bundle data = new Bundle();
				data.putInt("type", 1);
				fragment.setArguments(data);
				fragmentList.add(fragment);
			} else if (i == 2) {
				TeamOrderItemFragment fragment = new TeamOrderItemFragment();
				fragmentList.add(fragment);
			} else if (i == 3) {
				AytoOrderItemFragment fragment = new AytoOrderItemFragment();
				fragmentList.add(fragment);
			} else if (i == 4) {
				MissionOrderItemFragment fragment = new MissionOrderItemFragment();
				fragmentList.add(fragment);
			}
		}

		adapter = new TypeIndicatorPagerAdapter(titles, fragmentList, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// The start page is the caller's type: 0 服务订单, 1 商品订单, 2 团购订单, 3 保险订单.
		indicator.setViewPager(viewPager, type);

		// With five pages, at most four are off screen, so a limit of 5 keeps every page alive and
		// none is rebuilt when swiping back.
		viewPager.setOffscreenPageLimit(5);
	}

}
