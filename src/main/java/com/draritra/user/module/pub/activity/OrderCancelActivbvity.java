/*
 * Cancels an order with a chosen reason: initData reads the order id from the intent's "data"
 * bundle and marks option two as chosen, matching opinionId's starting value of 2. Each of the
 * three rows sets opinionId and swaps the check images so that exactly one shows as chosen.
 * Submitting sends the cancel request; on success the activity sets result 101, closes and shows
 * the server message.
 */
package com.draritra.user.module.pub.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.request.DeleteAllRequestBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

public class OrderCancelActivbvity extends BaseActivity {
	private EditText et_above;
	private Button btn_submit;
	RelativeLayout linear_one, linear_two, linear_three;
	private ImageView img_one, img_two, img_three;
	/**
	 * Starts at 2 to agree with the check image that initData marks as chosen, so the two must be
	 * changed together.
	 */
	int opinionId = 2;
	String orderId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_order_cancel);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.order_title));
	}

	@Override
	public void initView() {
		et_above = (EditText) findViewById(R.id.et_above);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		linear_one = (RelativeLayout) findViewById(R.id.linear_one);
		linear_two = (RelativeLayout) findViewById(R.id.linear_two);
		linear_three = (RelativeLayout) findViewById(R.id.linear_three);
		img_one = (ImageView) findViewById(R.id.img_one);
		img_two = (ImageView) findViewById(R.id.img_two);
		img_three = (ImageView) findViewById(R.id.img_three);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		orderId = StringUtil.StrTrim(bundle.getString("orderId"));
		img_one.setImageResource(R.drawable.chose_false);
		img_two.setImageResource(R.drawable.chose_true);
		img_three.setImageResource(R.drawable.chose_false);
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
		linear_one.setOnClickListener(this);
		linear_two.setOnClickListener(this);
		linear_three.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// BaseActivity.onClick runs first, so the title back button keeps its base behaviour; the
		// switch below handles only this screen's own views.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				deleteOrder();
				break;
			case R.id.linear_one:
				opinionId = 1;
				img_one.setImageResource(R.drawable.chose_true);
				img_two.setImageResource(R.drawable.chose_false);
				img_three.setImageResource(R.drawable.chose_false);			
				break;
			case R.id.linear_two:
				opinionId = 2;
				img_one.setImageResource(R.drawable.chose_false);
				img_two.setImageResource(R.drawable.chose_true);
				img_three.setImageResource(R.drawable.chose_false);
				break;
			case R.id.linear_three:
				opinionId = 3;
				img_one.setImageResource(R.drawable.chose_false);
				img_two.setImageResource(R.drawable.chose_false);
				img_three.setImageResource(R.drawable.chose_true);
				break;
			default:
				break;
		}
	}
	
	private void deleteOrder() {
		String above = "";
		// The free-text reason is read only for option 3; for options 1 and 2 an empty string is
		// sent, even if the box holds text.
		if (opinionId == 3) {
			above = et_above.getText().toString();
		}
			// onSuccessCallBack reacts only to tags ending in "109", the number also passed to
			// requestAPI here.
			DeleteAllRequestBean bean = new DeleteAllRequestBean(109, GlobeConfig.getUserId(), orderId, 3, 1, opinionId, above);
			RequestAPIUtil.requestAPI(this, bean, CommonResponseBean.class, true, Integer.valueOf(109));
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		if (tag.endsWith(String.valueOf(109))) {
			CommonResponseBean bean = (CommonResponseBean) response;
			setResult(101);
			finish();
			// finish() does not stop this method, so the toast call still runs after it.
			ToastUtil.showToast(bean.getErrMsg());
		}			 
	}
 
}
