/*
 * Sends a daily sign-in request as soon as the screen opens and shows the result. requestSignin
 * sends request 318 for the current user, and onSuccessCallBack fills in the day counts and point
 * totals. When points were earned, it first shows the earlier total, animates the gained amount
 * sliding down, and then shows the new total. After any successful response it sets result 101.
 */
package com.draritra.user.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.response.SigninResponseBean;
import com.draritra.user.module.shop.util.MineUtil;

public class SigninActivity extends BaseActivity{

	private TextView signintext_day_change;
	private TextView signintext_historyh_change;
	private TextView signintext_change;
	private TextView signintext_point_change;
	private TextView animation_textview;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signinactivity);
		initTitle();
		initView();
		requestSignin(true);
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.basic_alreadsignin));
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void initView() {
		signintext_change = (TextView) findViewById(R.id.signintext_change);
		signintext_day_change = (TextView) findViewById(R.id.signintext_day_change);
		signintext_point_change = (TextView) findViewById(R.id.signintext_point_change);
		signintext_historyh_change = (TextView) findViewById(R.id.signintext_historyh_change);
		animation_textview = (TextView) findViewById(R.id.animation_textview);

	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {

	}

	private void requestSignin(boolean showLoading) {
		// The same code 318 serves as the request type and as the callback tag, which
		// onSuccessCallBack matches by suffix.
		CommonRequestBean sendBean = new CommonRequestBean(318, GlobeConfig.getUserId(), 0);
		RequestAPIUtil.requestAPI(this, sendBean, SigninResponseBean.class, showLoading, 318);
	}

	@Override
	public <T> void onSuccessCallBack(T response1, String tag) {
		super.onSuccessCallBack(response1, tag);
		if(tag.endsWith(String.valueOf(318))) {
			final SigninResponseBean response = (SigninResponseBean) response1;
			signintext_day_change.setText(StringUtil.StrTrim(response.getDayNum()));
			signintext_historyh_change.setText(StringUtil.StrTrim(response.getMaxDay()));
			if(response.getCurPoint()>0){
				MineUtil.setIntegralChanged(true);
				String point = StringUtil.StrTrim("+"+response.getCurPoint());
				signintext_change.setText(point);
				// The total minus today's points shows first, e.g. a total of 120 with +10 shows
				// 110, and the end of the animation swaps in 120.
				signintext_point_change.setText(""+(StringUtil.StrTrimInt(response.getTotalPoint())-StringUtil.StrTrimInt(response.getCurPoint())));
				animation_textview.setText(point);
				// Moves the label 200 pixels down over 1.5 seconds; the label is visible only
				// while the animation runs.
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 200);
				anim.setDuration(1500);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						animation_textview.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						animation_textview.setVisibility(View.GONE);
						signintext_point_change.setText(""+StringUtil.StrTrimInt(response.getTotalPoint()));
					}
				});
				animation_textview.startAnimation(anim);
			}
			// With no points gained, the label reads as already signed in and the full total shows
			// at once; a negative getCurPoint enters neither branch.
			if (response.getCurPoint()==0){
				signintext_change.setText(StringUtil.StrTrim(getString(R.string.basic_alreadsignin)));
				signintext_point_change.setText(""+StringUtil.StrTrimInt(response.getTotalPoint()));
			}
			// Result 101 is set after any successful response, whether or not points were gained.
			setResult(101);

			initData();
		}
	}

	@Override
	public void onFailureCallBack(String msg, String tag) {
		super.onFailureCallBack(msg, tag);

		if(tag.endsWith(String.valueOf(318))) {

		}
	}

}
