/*
 * Shows a two-page coupon screen whose mode is an int under "data" in the intent's "data" bundle:
 * 0 is the plain my-coupons view, and 4 is the pick-a-coupon view that ConfirmingTheOrderActivity
 * opens for a result. onCreate binds the views, reads the mode, measures the cursor image and
 * builds the pager, in that order, because each step uses fields set by the one before. The tab
 * labels and the pager stay in step: tapping a label switches page, and a page change recolours
 * the labels, toggles the bottom bar and slides the cursor image. The confirm button returns the
 * stored VoucherBean to the caller with result code 1.
 */
package com.draritra.user.base.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.fragment.ClipCouponsFragment;
import com.draritra.user.base.fragment.ClipCouponsFragmentNo;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.VoucherBean;
import com.draritra.user.module.shop.response.VoucherListResponeBean;

import java.util.ArrayList;

public class ClipCouponsActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_1;
	private TextView tv_2;
	private Button back;
	private Button right;
	private TextView title;
	/**
	 * Screen mode read in title(). It stays 0 when no bundle is passed and is handed to both
	 * fragments as their "type" argument.
	 */
	private int type;
	private ImageView imageView;
	private ArrayList<Fragment> fragmentList;
	private ViewPager viewPager;
	/**
	 * Page the cursor image sits under now; onPageSelected starts its animation from this page and
	 * then updates it.
	 */
	private int currentIndex;
	private Button btn;
	/**
	 * Horizontal margin that centres the cursor image within one half of the screen; see
	 * initImageView for how it is computed.
	 */
	private int offset;
	private int bmpw;
	/**
	 * Coupon returned by the confirm button. It is set from outside through setVoucherBean and is
	 * null if nothing set it.
	 */
	private VoucherBean voucherBean;
	private LinearLayout ly;
	
	
	public VoucherBean getVoucherBean() {
		return voucherBean;
	}

	public void setVoucherBean(VoucherBean voucherBean) {
		this.voucherBean = voucherBean;
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_coupons);
		// click() must run before title(), because title() writes into the views that click()
		// binds.
		click();
		title();
		// initImageView fills bmpw and offset, and initViewPager passes them to the page listener,
		// so these two calls must keep this order.
		initImageView();
		initViewPager();
		Log.e("对象", ""+getVoucherBean());
	}

	private void title() {
		Bundle b = getIntent().getBundleExtra("data");
		if (b != null) {
			type = StringUtil.StrTrimInt(b.getInt("data"));
			Log.e("tttt", ""+type);
		}
		
		// Any mode other than 0 or 4 keeps the layout defaults. Mode 0 hides the bottom bar ly;
		// mode 4 hides the back button and relabels the confirm button "确定".
		if (type == 0) {
			title.setText("我的优惠券");
			ly.setVisibility(View.GONE);
			right.setText("使用说明");
			right.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
		} else if (type == 4) {
			right.setVisibility(View.GONE);
			title.setText("使用优惠券");
			back.setVisibility(View.GONE);
			right.setText("使用说明");
			btn.setText("确定");
		}

	}

	private void click() {
		tv_1 = (TextView) findViewById(R.id.activity_clip_coupons_true);
		tv_2 = (TextView) findViewById(R.id.activity_clip_coupons_false);
		back = (Button) findViewById(R.id.head_fragment_my_car_insurance_left_btn);
		right = (Button) findViewById(R.id.head_fragment_my_car_insurance_right_btn);
		title = (TextView) findViewById(R.id.head_fragment_my_car_insurance_text);
		btn = (Button) findViewById(R.id.activity_clip_coupons_btn);
		ly = (LinearLayout) findViewById(R.id.activity_clip_coupons_b);
		// Each label listener carries the page it switches to: 0 for the first label and 1 for the
		// second.
		tv_1.setOnClickListener(new OnclickListenet(0));
		tv_2.setOnClickListener(new OnclickListenet(1));
		back.setOnClickListener(this);
		btn.setOnClickListener(this);
	}
	

	public class OnclickListenet implements View.OnClickListener {
		private int index ;
		
		
		
		public OnclickListenet(int index) {
			super();
			this.index = index;
		}



		@Override
		public void onClick(View v) {
			// Switching to a different page also fires onPageSelected, which repeats this
			// colouring and moves the cursor. Tapping the label of the page already shown only
			// runs the switch below.
			viewPager.setCurrentItem(index);
			// The bottom bar shows only on the first page and only outside mode 0; the second page
			// always hides it.
			switch (v.getId()) {
			case R.id.activity_clip_coupons_true:
				if (type == 0) {
					ly.setVisibility(View.GONE);
				} else {
					ly.setVisibility(View.VISIBLE);
				}
				tv_1.setTextColor(Color.parseColor("#185386"));
				tv_2.setTextColor(Color.parseColor("#767978"));
				break;
			case R.id.activity_clip_coupons_false:
				tv_1.setTextColor(Color.parseColor("#767978"));
				tv_2.setTextColor(Color.parseColor("#185386"));
				if (type == 0) {
					ly.setVisibility(View.GONE);

				} else {
					ly.setVisibility(View.GONE);

				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_fragment_my_car_insurance_left_btn:
			this.finish();
			break;
		// Returns the held VoucherBean, possibly null, under key "data" with result code 1.
		// ConfirmingTheOrderActivity treats a null bean as no coupon.
		case R.id.activity_clip_coupons_btn:
			Intent i =new Intent();
			Bundle b= new Bundle();
			b.putSerializable("data", getVoucherBean());
			i.putExtras(b);
			Log.e("db112", ""+getVoucherBean());
			setResult(1, i);
			finish();
			break;
		}
	}
	
	private void initImageView() {
		imageView = (ImageView) findViewById(R.id.activity_clip_coupons_cursor);
		// The drawable is decoded only to read its pixel width.
		bmpw = BitmapFactory.decodeResource(getResources(), R.drawable.gundongtiao2).getWidth();//获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenw = dm.widthPixels;
		// Example: a 1080 px screen and a 120 px image give offset (540 - 120) / 2 = 210, which
		// centres the image in the left half.
		offset = (screenw / 2 - bmpw) / 2;//计算偏移量
		Animation animation = new TranslateAnimation(0, offset, 0, 0);//移动动画
		animation.setFillAfter(true);
		// A 2 ms animation with fill-after places the cursor at offset at once, with no visible
		// slide.
		animation.setDuration(2);//持续时间
		imageView.startAnimation(animation);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.activity_clip_coupons_viewpager);
		fragmentList = new ArrayList<Fragment>();
		ClipCouponsFragment fragmen = new ClipCouponsFragment();
		ClipCouponsFragmentNo fragmentClipCouponsNo = new ClipCouponsFragmentNo();

		Bundle b = new Bundle();
		// Both fragments share one arguments bundle that carries the mode read by title().
		b.putInt("type", type);
		Log.e("tttt1", ""+type);
		fragmen.setArguments(b);
		fragmentClipCouponsNo.setArguments(b);

		fragmentList.add(fragmen);
		fragmentList.add(fragmentClipCouponsNo);
		viewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.setCurrentItem(0);//设置ViewPager中第一个显示的Fragment
		// The listener keeps its own copies of bmpw and offset, so it must be created after
		// initImageView has set them.
		viewPager.setOnPageChangeListener(new MyOnPagerChangeListener(bmpw, offset));
	}

	class MyPageAdapter extends FragmentPagerAdapter {

		/**
		 * The list passed to the constructor replaces this one. getItem returns the same prebuilt
		 * fragment instances and never creates new ones.
		 */
		private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

		public MyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	
	class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
		private int bmpw;
		private int offset;

		public MyOnPagerChangeListener(int bmpw, int offset) {
			this.bmpw = bmpw;
			this.offset = offset;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * 滑动图片设置
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// Distance between the two page positions. With offset 210 and bmpw 120 it is 210 * 2
			// + 120 = 540, half of a 1080 px screen.
			int one = offset * 2 + bmpw;//页卡1--> 页卡2偏移量
			switch (position) {
			case 0:
				tv_1.setTextColor(Color.parseColor("#185386"));
				tv_2.setTextColor(Color.parseColor("#767978"));
				if (type == 0) {
					ly.setVisibility(View.GONE);
				} else {
					ly.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				tv_1.setTextColor(Color.parseColor("#767978"));
				tv_2.setTextColor(Color.parseColor("#185386"));
				if (type == 0) {

					ly.setVisibility(View.GONE);
				} else {
					ly.setVisibility(View.GONE);

				}
				break;
			}
			// Animates from the previous page's position to one * position + offset. With the
			// numbers above, selecting page 1 moves to 540 + 210 = 750, and going back to page 0
			// moves from 540 to 210.
			animation = new TranslateAnimation(one * currentIndex, one * position + offset, 0, 0);
			currentIndex = position;
			animation.setFillAfter(true);//设置动画执行完成后是否停止在结束位置
			animation.setDuration(200);//设置动画持续时间
			imageView.startAnimation(animation);
		}
	}
	

	
	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// Only a tag ending in 305 is handled here, which matches the coupon list request that
		// loadingData sends.
		if (tag.endsWith(String.valueOf(305))) { //优惠券列表
			VoucherListResponeBean pricesResponseBean = (VoucherListResponeBean)response;
			pricesResponseBean.getRecordList();
		}
	}
	
	
	/**
	 * Requests the coupon list with request code 305 for the current user; the response arrives in
	 * onSuccessCallBack with a tag ending in 305.
	 */
	private void loadingData(boolean showDialog) {
		CommonRequestBean sendbean = new CommonRequestBean(305,GlobeConfig.getUserId(),0);
		RequestAPIUtil.requestAPI(this, sendbean, VoucherListResponeBean.class,showDialog, Integer.valueOf(305));
		
	}
}
