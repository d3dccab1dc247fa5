/*
 * Base screen for the app's activities. onCreate registers the activity with MyApplication and
 * onDestroy removes it, while onResume and onPause report to MobclickAgent. The activity also
 * serves as its own HTTP callback and interceptor: it passes request and response bytes through
 * unchanged and shows failures through BaseFragment.showFailureMessage. The title-bar helpers look
 * up views by id in the layout the subclass set, so they must run after setContentView. The skip
 * methods start another screen with an optional "data" extra and apply BaseFragment's slide
 * transition.
 */
package com.draritra.user.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.application.MyApplication;
import com.draritra.user.base.fragment.BaseFragment;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * @ClassName: BaseActivity
 * @Description: 基础Activity，与BaseFragment对应
 */
public abstract class BaseActivity extends FragmentActivity implements IHttpCallBack, IHttpInterceptor,
		View.OnClickListener {

	/** Assigned only by the title setters below, and null until one of them runs. */
	public Button btn_left;// 左按钮
	public Button btn_right;// 右按钮

	protected Activity baseContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = this;
		MyApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Both interceptor hooks return the bytes they receive, so a subclass overrides them only when
	 * it needs to rewrite traffic.
	 */
	@Override
	public byte[] responseProcess(byte[] response) {
		return response;
	}

	@Override
	public byte[] requestProcess(byte[] postBody) {
		return postBody;
	}

	/**
	 * The start, cancel and success callbacks do nothing here; a subclass overrides
	 * onSuccessCallBack to use the response data.
	 */
	@Override
	public void onStartCallBack(String callBackFlag) {

	}

	@Override
	public void onCancelCallBack(String callBackFlag) {

	}

	@Override
	public <T> void onSuccessCallBack(T responseData, String callBackFlag) {

	}

	@Override
	public void onFailureCallBack(String errMsg, String callBackFlag) {
		// BaseActivityTest expects a null message to show reterror_error, and a timeout or
		// OutOfMemoryError text to show the network error string. Any other message is shown as it
		// is.
		BaseFragment.showFailureMessage(this, errMsg);
	}

	/**
	 * @Description: 标题栏返回按钮关闭当前页面
	 */
	@Override
	public void onClick(View v) {
		// btn_right gets this same listener but is not handled here, so a subclass that sets a
		// right button has to override onClick for it and call super to keep the back behaviour.
		if (v.getId() == R.id.btn_left) {
			finish();
			BaseFragment.rightOut(this);
		}
	}

	/** 隐藏软键盘，需要的页面重写 */
	public void hideImm() {
	}

	/** --------------------------------初始化方法 begin------------------------------- */
	public abstract void initTitle();

	public abstract void initView();

	public abstract void initData();

	public abstract void setListener();

	/** --------------------------------初始化方法 end------------------------------- */

	/**
	 * @Description: 标题，布局中没有标题时跳过
	 */
	@Override
	public void setTitle(CharSequence title) {
		TextView title_tv = (TextView) findViewById(R.id.title_center_txt);
		if (title_tv != null) {
			title_tv.setText(title);
		}
	}

	public void setTitle(String title) {
		// The cast selects the CharSequence overload; without it the call would resolve to this
		// method and recurse forever.
		setTitle((CharSequence) title);
	}

	/**
	 * @Description: 标题和标题栏背景色（ARGB）
	 */
	public void setTitle(String title, int color) {
		setTitle(title);
		View titlebar = findViewById(R.id.titlebar);
		if (titlebar != null) {
			titlebar.setBackgroundColor(color);
		}
	}

	/**
	 * @Description: 左侧返回按钮
	 */
	public void setTitleLeft() {
		btn_left = (Button) findViewById(R.id.btn_left);
		// The lookup result is used without a check, so the layout must contain R.id.btn_left or
		// this throws NullPointerException.
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setText(getString(R.string.basic_back));
		btn_left.setOnClickListener(this);
	}

	/**
	 * @Description: 左侧返回按钮，蓝底白字样式
	 */
	public void setTitleLeftBlue() {
		setTitleLeft();
		btn_left.setBackgroundResource(R.drawable.titlebar_btn_bg_white);
		btn_left.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * @Description: 右侧按钮
	 */
	public void setTitleRight(String title) {
		if (title != null && !title.equals("")) {
			btn_right = (Button) findViewById(R.id.btn_right);
			btn_right.setText(title);
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(this);
		}
	}

	public void setTitleRightBlue(String title) {
		// The title is checked again here because setTitleRight leaves btn_right unassigned for a
		// null or empty title, and the styling below would then dereference null.
		if (title != null && !title.equals("")) {
			setTitleRight(title);
			btn_right.setBackgroundResource(R.drawable.titlebar_btn_bg_white);
			btn_right.setTextColor(getResources().getColor(R.color.white));
		}
	}

	public Button getLeftButton() {
		// Looks the view up on each call, so it works even before setTitleLeft has filled
		// btn_left.
		return (Button) findViewById(R.id.btn_left);
	}

	public Button getRightButton() {
		return (Button) findViewById(R.id.btn_right);
	}

	/** ------------------------------ 跳转页面的方法 --------------------------------- */
	/*
	 * isCloseSelf：跳转后是否关闭当前页面
	 */
	public void skip(Class<?> clazz, boolean isCloseSelf) {
		// The cast picks the Bundle overload; a bare null would match both the Bundle and
		// Serializable versions and not compile.
		skip(clazz, (Bundle) null, isCloseSelf);
	}

	/*
	 * data：传递的数据 isCloseSelf：跳转后是否关闭当前页面
	 */
	public void skip(Class<?> clazz, Bundle data, boolean isCloseSelf) {
		Intent intent = new Intent(this, clazz);
		// Both skip variants use the key "data", so the target reads either a Bundle or a
		// Serializable from that one key; a null payload adds no extra.
		if (data != null)
			intent.putExtra("data", data);
		startActivity(intent);
		if (isCloseSelf) {
			finish();
		}
		BaseFragment.leftOutRightIn(this);
	}

	/*
	 * serializableObj: 传递的数据对象 isCloseSelf：跳转后是否关闭当前页面
	 */
	public void skip(Class<?> clazz, Serializable serializableObj, boolean isCloseSelf) {
		Intent intent = new Intent(this, clazz);
		if (serializableObj != null)
			intent.putExtra("data", serializableObj);
		startActivity(intent);
		if (isCloseSelf) {
			finish();
		}
		BaseFragment.leftOutRightIn(this);
	}

	/*
	 * requestCode：回调CODE
	 */
	public void skipForResult(Class<?> clazz, int requestCode) {
		skipForResult(clazz, null, requestCode);
	}

	/*
	 * data：传递的数据 requestCode：回调CODE
	 */
	public void skipForResult(Class<?> clazz, Bundle data, int requestCode) {
		Intent intent = new Intent(this, clazz);
		if (data != null)
			intent.putExtra("data", data);
		// Unlike skip, this never finishes the current screen, which has to stay open to receive
		// the result for requestCode.
		startActivityForResult(intent, requestCode);
		BaseFragment.leftOutRightIn(this);
	}
}
