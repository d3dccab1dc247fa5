package com.draritra.user.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.draritra.user.R;
import com.draritra.user.base.interfaces.OnConnectFragmentActivityListener;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * @ClassName: BaseFragment
 * @Description: 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements IHttpCallBack, IHttpInterceptor, View.OnClickListener,
		OnConnectFragmentActivityListener {

	/**
	 * @fieldName: mActivity
	 * @fieldType: Activity
	 * @Description: Fragment 所在的Activity
	 */
	public Activity mActivity;

	/** @Fields name : 当前页面的名称 */
	private String name = getClass().getSimpleName();

	/**
	 * Assigned only by the title setters below, and null until one of them runs.
	 */
	public Button btn_left;// 左按钮
	public Button btn_right;// 右按钮

	/**
	 * (非 Javadoc) <p>Title: onAttach</p> <p>Description: Fragment
	 * 关联到Activity时，调用该方法，并保存该Activity</p>
	 * 
	 * @param activity
	 * @see Fragment#onAttach(Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity stays null until the fragment is attached, and every helper below relies on
		// it.
		this.mActivity = activity;
	}

	/**
	 * (非 Javadoc) <p>Title: responseProcess</p> <p>Description: 响应消息预处理，默认原样返回</p>
	 * 
	 * @param response
	 * @return
	 * @see com.rh.android.network_common.Interface.IHttpInterceptor#responseProcess(byte[])
	 */
	@Override
	public byte[] responseProcess(byte[] response) {
		// Both interceptors pass bytes through unchanged unless a subclass overrides them.
		return response;
	}

	/**
	 * (非 Javadoc) <p>Title: requestProcess</p> <p>Description: 请求消息预处理，默认原样返回</p>
	 * 
	 * @param postBody
	 * @return
	 * @see com.rh.android.network_common.Interface.IHttpInterceptor#requestProcess(byte[])
	 */
	@Override
	public byte[] requestProcess(byte[] postBody) {
		return postBody;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rh.android.network_common.Interface.IHttpCallBack#onStartCallBack(java.lang.String)
	 */
	@Override
	public void onStartCallBack(String callBackFlag) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.rh.android.network_common.Interface.IHttpCallBack#onCancelCallBack(java.lang.String)
	 */
	@Override
	public void onCancelCallBack(String callBackFlag) {

	}

	@Override
	public <T> void onSuccessCallBack(T responseData, String callBackFlag) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.rh.android.network_common.Interface.IHttpCallBack#onFailureCallBack(java.lang.String, java.lang.String)
	 */
	@Override
	public void onFailureCallBack(String errMsg, String callBackFlag) {
		showFailureMessage(mActivity, errMsg);
	}

	/**
	 * The failure rule of every screen (BaseActivity uses it too).
	 */
	public static void showFailureMessage(Context mActivity, String errMsg) {
		// A null message shows the generic error string.
		if (errMsg == null) {
			Toast.makeText(mActivity, mActivity.getString(R.string.reterror_error), Toast.LENGTH_LONG).show();
		} else {
			// 异常信息不直接展示给用户，改为统一的网络错误提示
			if (errMsg.indexOf("java") < 0 && !errMsg.endsWith("Error") && errMsg.indexOf("Exception") < 0) {
				// Only text without Java exception markers reaches the user. A message such as
				// java.net.SocketTimeoutException takes the else branch and shows the network
				// error instead.
				Toast.makeText(mActivity, errMsg, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mActivity, mActivity.getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * (非 Javadoc) <p>Title: onPause</p> <p>Description: </p>
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// name is the simple class name, so each subclass is reported as its own page. onPageStart
		// and onPageEnd must stay paired across onResume and onPause.
		MobclickAgent.onPageEnd(name);
	}

	/**
	 * (非 Javadoc) <p>Title: onResume</p> <p>Description: </p>
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(name);
	}

	/**
	 * @Title: onClick
	 * @Description: 点击事件
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * @Title: notifyFragment
	 * @Description: 刷新Fragment
	 */
	@Override
	public void notifyFragment(Bundle data) {
	}

	/** --------------------------------初始化方法 begin------------------------------- */
	/**
	 * @Title: initView
	 * @Description: 初始化控件
	 */
	public abstract void initView();

	/**
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	public abstract void initData();

	/**
	 * @Description: 初始化Title
	 */
	public abstract void initTitle();

	/**
	 * @Description: 设置监听
	 */
	public abstract void setListener();

	/** --------------------------------初始化方法 end------------------------------- */

	/**
	 * @Description: 标题
	 * @param title
	 */
	protected void setTitle(String title) {
		// getView() is null before onCreateView returns, so call this from onViewCreated or later.
		// A layout without the title view is skipped without error.
		TextView title_tv = (TextView) this.getView().findViewById(R.id.title_center_txt);
		if (title_tv != null) {
			title_tv.setText(title);
		}
	}

	/**
	 * @Description: 左侧返回按钮
	 */
	public void setTitleLeft() {
		// Looks the button up in the activity, unlike the right-hand setters, which search this
		// fragment's view. The activity layout must contain btn_left, or the next line throws.
		btn_left = (Button) mActivity.findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setText(getString(R.string.basic_back));
		btn_left.setOnClickListener(this);
	}

	/**
	 * @Description: 左侧标题
	 * @param title
	 */
	public void setTitleLeftText(String title) {

		btn_left = (Button) mActivity.findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setText(title);
		btn_left.setOnClickListener(this);
	}

	/**
	 * @Description: 右侧按钮
	 * @param title
	 */
	public void setTitleRight(String title) {
		// A null or empty title leaves the button untouched.
		if (title != null && !title.equals("")) {

			// The fragment layout must contain btn_right. Its clicks come back to this fragment's
			// onClick.
			btn_right = (Button) this.getView().findViewById(R.id.btn_right);
			btn_right.setText(title);
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(this);
		}
	}

	public void setTitleRightBlue(String title) {
		if (title != null && !title.equals("")) {

			// Same rules as setTitleRight, plus a white background drawable and white text.
			btn_right = (Button) this.getView().findViewById(R.id.btn_right);
			btn_right.setText(title);
			btn_right.setBackgroundResource(R.drawable.titlebar_btn_bg_white);
			btn_right.setTextColor(getResources().getColor(R.color.white));
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(this);
		}
	}

	/** ------------------------------ 跳转页面的方法 --------------------------------- */
	/*
	 * isCloseSelf：跳转后是否关闭当前页面
	 */
	public void skip(Class<?> clazz, boolean isCloseSelf) {
		Intent intent = new Intent(mActivity, clazz);
		mActivity.startActivity(intent);
		if (isCloseSelf) {
			mActivity.finish();// 是否关闭当前页面
		}
		// overridePendingTransition only takes effect right after startActivity or finish, so it
		// stays last.
		leftOutRightIn(mActivity);// 跳转页面设置动画
	}

	/*
	 * data：传递的数据 isCloseSelf：跳转后是否关闭当前页面
	 */
	public void skip(Class<?> clazz, Bundle data, boolean isCloseSelf) {

		Intent intent = new Intent(mActivity, clazz);
		// The bundle travels as a nested extra under the key data; a null bundle adds no extra.
		if (data != null)
			intent.putExtra("data", data);
		mActivity.startActivity(intent);
		if (isCloseSelf) {
			mActivity.finish();
		}
		leftOutRightIn(mActivity);
	}

	/*
	 * data：传递的数据 requestCode：回调CODE
	 */
	public void skipForResult(Class<?> clazz, Bundle data, int requestCode) {

		Intent intent = new Intent(mActivity, clazz);
		if (data != null)
			intent.putExtra("data", data);
		// Uses the activity's startActivityForResult, so the result arrives in the activity's
		// onActivityResult, not in this fragment's.
		mActivity.startActivityForResult(intent, requestCode);

		leftOutRightIn(mActivity);// 跳转页面设置动画
	}

	/*
	 * serializableObj: 传递的数据对象 isCloseSelf：跳转后是否关闭当前页面
	 */
	public void skip(Class<?> clazz, Serializable serializableObj, boolean isCloseSelf) {

		Intent intent = new Intent(mActivity, clazz);
		// Shares the key data with the Bundle overload. Passing a literal null needs a cast,
		// because the Bundle and Serializable overloads are otherwise ambiguous.
		if (serializableObj != null)
			intent.putExtra("data", serializableObj);
		mActivity.startActivity(intent);
		if (isCloseSelf) {
			mActivity.finish();// 是否关闭当前页面
		}
		leftOutRightIn(mActivity);// 跳转页面设置动画
	}

	/**
	 * @Title: leftOutRightIn
	 * @Description: 页面右进左出的动画
	 */
	public static void leftOutRightIn(Context context) {
		((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * @Title: rightOut
	 * @Description: 页面从右出去的动画
	 */
	public static void rightOut(Context context) {
		((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
