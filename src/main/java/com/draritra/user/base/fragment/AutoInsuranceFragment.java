/*
 * Shows the saved car's details, several insurance entry points and, when cached banners exist, an
 * auto-scrolling banner strip; taps lead to the purchase, order and web screens. Android inflates
 * the layout in onCreateView, then onViewCreated runs initTitle, initView, initData and
 * setListener in that order, and each of them reads views through contentView. initView also
 * builds the banner from the cached "banners" dictionary. One onClick handles every tap by view
 * id, including the title bar's right button.
 */
package com.draritra.user.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.draritra.user.common.view.autoscrollviewpager.CircleIndicator;
import com.draritra.user.common.view.autoscrollviewpager.ImagePagerAdapter;
import com.draritra.user.module.insurance.activity.BuyInsuranceActivity;
import com.draritra.user.module.insurance.activity.InsuranceWebViewActivity;
import com.draritra.user.module.login.bean.BannerBean;
import com.draritra.user.module.login.util.LoginDataUtil;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.pub.activity.WebActivity;
import com.draritra.user.module.pub.bean.UserCarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AutoInsuranceFragment
 * @Description: 汽车相关--保险
 */
public class AutoInsuranceFragment extends BaseFragment {

	private TextView tv_infor, tv_mend, tv_brand, tv_service, tv_model, tv_buyed, tv_distance;
	private ImageView img_pa, img_yg;
	private Button btn_pay;
	private View contentView;
	private TextView tv_zx, tv_xj;

	/*-------Banner--------*/
	private RelativeLayout layout_banner; // Banner页面的布局
	private AutoScrollViewPager viewPager;
	private LinearLayout linear_banner; // Banner页面的外层布局

	/**
	 * Overwritten in initViewPager: true only when more than one banner is shown, and it decides
	 * whether auto-scroll starts.
	 */
	private boolean isInfiniteLoop = true; // 是否循环播放

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_auto_insurance, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The title helpers find their views through getView(), which only returns this layout
		// once onCreateView has returned, so setup runs here. setListener comes last because it
		// needs every view that initView has found.
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void onPause() {
		// The base class reports page end and page start to the analytics agent, so these super
		// calls must stay.
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initTitle() {
		setTitle(mActivity.getString(R.string.auto_title));
		// Sets this fragment as the right button's click listener, which is why onClick handles
		// R.id.btn_right.
		setTitleRightBlue(mActivity.getString(R.string.insurance_mine));
	}

	@Override
	public void initView() {
		tv_infor = (TextView) contentView.findViewById(R.id.tv_infor);
		tv_mend = (TextView) contentView.findViewById(R.id.tv_mend);
		tv_brand = (TextView) contentView.findViewById(R.id.tv_brand);
		tv_service = (TextView) contentView.findViewById(R.id.tv_service);
		tv_model = (TextView) contentView.findViewById(R.id.tv_model);
		tv_buyed = (TextView) contentView.findViewById(R.id.tv_buyed);
		img_pa = (ImageView) contentView.findViewById(R.id.img_pa);
		img_yg = (ImageView) contentView.findViewById(R.id.img_yg);
		tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
		btn_pay = (Button) contentView.findViewById(R.id.btn_pay);
		tv_zx = (TextView) contentView.findViewById(R.id.tv_zx);
		tv_xj = (TextView) contentView.findViewById(R.id.tv_xj);

		linear_banner = (LinearLayout) contentView.findViewById(R.id.linear_banner);
		initViewPager();
	}

	@Override
	public void initData() {

		UserCarBean userCarBean = GlobeConfig.getUserCar();
		// With no saved car the labels keep their layout text. Each line is a label resource
		// followed by the car value, and the distance is also followed by its unit string.
		if (userCarBean != null) {
			tv_brand.setText(
					getResources().getString(R.string.mycar_brand) + StringUtil.StrTrim(userCarBean.getBrandName()));
			tv_service.setText(getResources().getString(R.string.mycar_service)
					+ StringUtil.StrTrim(userCarBean.getSeriesName()));
			tv_model.setText(
					getResources().getString(R.string.mycar_model) + StringUtil.StrTrim(userCarBean.getInfo()));
			tv_buyed.setText(getResources().getString(R.string.mycar_buyed)
					+ StringUtil.StrTrimMonth(userCarBean.getBuyTime()));
			tv_distance.setText(getResources().getString(R.string.mycar_distance)
					+ StringUtil.StrTrim(userCarBean.getDrivingDistance())
					+ getResources().getString(R.string.mycar_distance_unit));

		}
	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
		img_pa.setOnClickListener(this);
		img_yg.setOnClickListener(this);
		tv_zx.setOnClickListener(this);
		tv_xj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// The pay button and the first image open the same purchase screen without closing this
		// one.
		case R.id.btn_pay:
		case R.id.img_pa:
			skip(BuyInsuranceActivity.class, false);
			break;

		case R.id.img_yg:
			skip(InsuranceWebViewActivity.class, false);
			break;
		case R.id.tv_zx: // 在线客服
			Intent intent = new Intent(mActivity, WebActivity.class);
			intent.putExtra("content", LoginDataUtil.getInstance().getKFUrl());
			intent.putExtra("title", "咨询");
			startActivity(intent);
			break;
		case R.id.tv_xj: // 询价

			skip(BuyInsuranceActivity.class, false);

			break;
		// Right title button: skip puts the bundle under the "data" extra, with type 3 for the
		// orders screen to read.
		case R.id.btn_right:
			// 我的订单
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			skip(MyOrdersActivity.class, bundle, false);
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: initViewPager
	 * @Description: 初始化ViewPage
	 */
	private void initViewPager() {
		// Keeps only non-null banners whose position, read as an int, equals 3. A null or empty
		// dictionary leaves the list empty, and then no banner is added.
		List<BannerBean> bannerS = DataModule.loadDict("banners", BannerBean.class);
		List<BannerBean> list = new ArrayList<BannerBean>();
		if (bannerS != null && bannerS.size() > 0) {
			for (BannerBean bannerBean : bannerS) {
				if (bannerBean != null) {
					if (StringUtil.StrTrimInt(bannerBean.getPosition()) == 3) {
						list.add(bannerBean);
					}
				}
			}
		}

		MyUtil.showLog(" 知识库页面  解析 Banner 结束   "
				+ (list == null ? " 知识库Banner is null  " : list.size()));

		if (list != null && list.size() >= 1) {

			layout_banner = (RelativeLayout) LayoutInflater.from(mActivity)
					.inflate(R.layout.layout_banner_viewpager, null);

			viewPager = (AutoScrollViewPager) layout_banner.findViewById(R.id.viewPager);

			int width = AppUtil.getScreenWidth(mActivity);
			// Height keeps a 1080:420 ratio to screen width. For example, 1080 px wide gives 420,
			// and 720 px gives 280 after integer division.
			int height = width * 420 / 1080;
			AbsListView.LayoutParams rlp = new AbsListView.LayoutParams(width, height);

			layout_banner.setLayoutParams(rlp);

			// A single banner neither loops nor auto-scrolls; two or more loop and advance every
			// 2000 ms.
			isInfiniteLoop = list.size() > 1 ? true : false;

			viewPager.setAdapter(new ImagePagerAdapter(mActivity, list).setInfiniteLoop(isInfiniteLoop));

			if (isInfiniteLoop) {
				viewPager.setInterval(2000);
				viewPager.startAutoScroll();
			}

			// Starts on the largest multiple of the list size not above 1073741823, so the start
			// position modulo the size is 0 and there are pages on both sides. With 2 banners,
			// 1073741823 % 2 is 1, which gives 1073741822.
			viewPager.setCurrentItem(1073741823 - 1073741823 % list.size());

			LinearLayout pageDotGroup = (LinearLayout) layout_banner.findViewById(R.id.viewGroup);

			layout_banner.setVisibility(View.VISIBLE);

			/** CircleIndicator */
			CircleIndicator indicator = new CircleIndicator(mActivity);

			indicator.setViewPager(viewPager);
			indicator.setPageDotGroup(pageDotGroup);
			indicator.setItemsCount(list.size());
			indicator.init();

			linear_banner.addView(layout_banner);
		}
	}

}
