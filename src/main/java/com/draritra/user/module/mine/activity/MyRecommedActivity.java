/*
 * Lets the user recommend someone by phone number. A button click reads the number field, and a
 * non-empty number is sent to the server as request 306, whose reply message is shown in a toast.
 * The number passes through a shared list that onClick fills and addRecoment joins, so addRecoment
 * relies on onClick having filled it just before.
 */
package com.draritra.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.constant.UserType;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.module.mine.response.AddRecomentRequestBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：推荐有奖
 * 
 * 
 */
public class MyRecommedActivity extends BaseActivity{
	private Button btn_recommed;
	private ClearEditText edittext_phone;
	/**
	 * Phone numbers to send; it is refilled on each click, so here it holds at most one entry.
	 */
	private List<String> list = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommed);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getResources().getString(R.string.mine_recommend));
		setTitleLeftBlue();
	}

	@Override
	public void initView() {
		btn_recommed = (Button) findViewById(R.id.btn_recommed);
		edittext_phone = (ClearEditText) findViewById(R.id.edittext_phone);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		btn_recommed.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_recommed:
			list.clear();
			String mobile = StringUtil.StrTrim(edittext_phone.getText().toString().trim());
			// An empty field adds nothing and leaves the list empty, so the check_login_phone
			// toast is shown instead of sending a request.
			if (!"".equals(mobile)) {
				list.add(mobile);
			}
			if(list.size() >= 1){
				addRecoment();
			}else{
				ToastUtil.showToast(getResources().getString(R.string.check_login_phone));
			}
			break;
		}
	}
	
	/**
	 * 添加推荐
	 */
	private void addRecoment() {
		StringBuffer mobile = new StringBuffer();
		// Joins the numbers with commas and no trailing comma: a list [a, b] gives "a,b", and a
		// single entry gives that number alone.
		for (int i = 0; i < list.size(); i++) {
			mobile.append(list.get(i));
			if (i < list.size() - 1) {
				mobile.append(",");
			}
		}
		AddRecomentRequestBean sendBean = new AddRecomentRequestBean(
				306, GlobeConfig.getUserId(),
				2, mobile.toString(), UserType.USER, 0);
		// The tag 306 matches the request code, so onSuccessCallBack can pick out this reply by
		// the tag's ending.
		RequestAPIUtil.requestAPI(this, sendBean, CommonResponseBean.class,
				true, 306);

	}
	
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Matched by the tag's suffix; the toast shows whatever message text the server returns,
		// with no result-code check here.
		if (tag.endsWith(String
				.valueOf(306))) {
			CommonResponseBean response = (CommonResponseBean) t;
			ToastUtil.showToast(response.getErrMsg());
		}
	}

}
