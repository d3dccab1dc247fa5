/*
 * Shows the user's profile page, with the stored car's name and photo at the top and a set of
 * entries that each open their own screen. After onViewCreated has looked up the views, initData
 * fills the car area from GlobeConfig, falling back to an add-car prompt when no car is stored.
 * Tapping the account row opens the car screen for a result, and when it returns with result 101
 * the car area is redrawn from the refreshed stored car; every other tap just opens its screen.
 * The order initTitle, initView, initData, setListener matters because the later steps use the
 * views found in initView.
 */
package com.draritra.user.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.ClipCouponsActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.mine.activity.AccountActivity;
import com.draritra.user.module.mine.activity.FrequentlyQuestionActivity;
import com.draritra.user.module.mine.activity.MyCarActivity;
import com.draritra.user.module.mine.activity.MyEvaluateActivity;
import com.draritra.user.module.mine.activity.MyIntegralActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.mine.activity.MyRecommedActivity;
import com.draritra.user.module.mine.activity.MySettingsActivity;
import com.draritra.user.module.pub.bean.UserCarBean;

public class MineFragment extends BaseFragment {

	private View contentView;

	private RelativeLayout rel_mine_coupon, rel_mine_recommed,
			rel_mine_question, rel_mine_useinfo, rel_mine_setting;

	/**
	 * Last car read from GlobeConfig; reread in onActivityResult instead of being updated in
	 * place.
	 */
	private UserCarBean userCar;
	
	private TextView tv_car,tv_myorder,tv_mine_evaluate,mine_integral;

	private LinearLayout lin_account;
	
	private ImageView img_car_photo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_mine, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		initView();
		initData();
		setListener();
	}
	
	@Override
	public void onResume() {
		// Does not refresh anything; the car area changes only through onActivityResult.
		super.onResume();
	}

	@Override
	public void initTitle() {
		setTitle(getResources().getString(R.string.mine_title));
	}

	@Override
	public void initView() {

		rel_mine_coupon = (RelativeLayout) contentView
				.findViewById(R.id.rel_mine_coupon);
		rel_mine_recommed = (RelativeLayout) contentView
				.findViewById(R.id.rel_mine_recommed);
		rel_mine_question = (RelativeLayout) contentView
				.findViewById(R.id.rel_mine_question);
		rel_mine_useinfo = (RelativeLayout) contentView
				.findViewById(R.id.rel_mine_useinfo);
		rel_mine_setting = (RelativeLayout) contentView
				.findViewById(R.id.rel_mine_setting);
		mine_integral = (TextView) contentView.findViewById(R.id.mine_integral);
		lin_account = (LinearLayout) contentView
				.findViewById(R.id.lin_account);
		tv_car = (TextView) contentView.findViewById(R.id.tv_car);
		img_car_photo = (ImageView) contentView.findViewById(R.id.img_car_photo);
		tv_myorder = (TextView) contentView.findViewById(R.id.tv_myorder);
		tv_mine_evaluate = (TextView) contentView.findViewById(R.id.tv_mine_evaluate);

	}

	@Override
	public void initData() {
		
		userCar = GlobeConfig.getUserCar();
		// With a car, the trimmed info text and a rounded photo from its remote image path are
		// shown, with the car drawable as placeholder; without one, only the add-car prompt text
		// is set and the photo keeps its layout default.
		if(userCar!=null){
			tv_car.setText(StringUtil.StrTrim(userCar.getInfo()));
		   	ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil.StrTrim(userCar.getImage())), 
		   			img_car_photo, 150, R.drawable.car_img);
		}else{
			tv_car.setText(mActivity.getString(R.string.mine_addcar));
		}

	}

	@Override
	public void setListener() {

		rel_mine_coupon.setOnClickListener(this);
		rel_mine_recommed.setOnClickListener(this);
		rel_mine_question.setOnClickListener(this);
		rel_mine_useinfo.setOnClickListener(this);
		rel_mine_setting.setOnClickListener(this);

		mine_integral.setOnClickListener(this);

		tv_myorder.setOnClickListener(this);
		
		lin_account.setOnClickListener(this);
		tv_mine_evaluate.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, before the tap is routed by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lin_account:
			
			Intent intent3 = new Intent(mActivity,MyCarActivity.class);
			// Opened for a result with request code 100, so onActivityResult can redraw the car
			// area when it returns.
			startActivityForResult(intent3, 100);
			
			break;
			
		case R.id.tv_myorder:

			Bundle bundle = new Bundle();
			// The order list opens with type 0 and the coupon list with data 0; the receiving
			// screens decide what those values select.
			bundle.putInt("type", 0);
			skip(MyOrdersActivity.class, bundle, false);
			break;
			
		case R.id.tv_mine_evaluate:

			skip(MyEvaluateActivity.class, false);
			break;
			
		case R.id.mine_integral:

			skip(MyIntegralActivity.class, false);
			break;

		case R.id.rel_mine_coupon:

			Bundle bundle2 = new Bundle();
			bundle2.putInt("data", 0);
			skip(ClipCouponsActivity.class, bundle2, false);
			break;

		case R.id.rel_mine_recommed:

			skip(MyRecommedActivity.class, false);
			break;
			
		case R.id.rel_mine_question:

			skip(FrequentlyQuestionActivity.class, false);

			break;
			
		case R.id.rel_mine_useinfo:

			skip(AccountActivity.class, false);
			break;
			
		case R.id.rel_mine_setting:

			skip(MySettingsActivity.class, false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request 100 with result 101 triggers a redraw; any other return, including back
		// without changes, leaves the car area as it was.
		if(requestCode == 100 && resultCode == 101){
			userCar = GlobeConfig.getUserCar();
			if(userCar!=null){
				// getInfo is logged untrimmed, while the label below shows the trimmed value.
				MyUtil.showLog("car", userCar.getInfo());
				tv_car.setText(StringUtil.StrTrim(userCar.getInfo()));
				ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil.StrTrim(userCar.getImage())), 
		    			img_car_photo, 150, R.drawable.car_img);
			}else{
				tv_car.setText(mActivity.getString(R.string.mine_addcar));
			}
		}
	}

}
