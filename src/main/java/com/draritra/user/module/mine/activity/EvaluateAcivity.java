/*
 * Shows one order's name, shop or mender, price and time, and submits the user's star ratings and
 * text as an evaluation. The order comes in as an EvaluationBean in the launching intent. Tapping
 * the right title button folds four rating bars into an overall score and a detail string, then
 * sends request 304. A reply tagged with 304 ends the screen with result 101.
 */
package com.draritra.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.mine.bean.EvaluationBean;
import com.draritra.user.module.mine.request.DoEvaluationRequestBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

/**
 * 文件名：EvaluateAcivity.java
 * 功能：评价
 */
public class EvaluateAcivity extends BaseActivity {
	private RatingBar ratingbar1;
	private RatingBar ratingbar2;
	private RatingBar ratingbar3;
	private RatingBar ratingbar4;
	/**
	 * Received from the launching screen; it is displayed, then filled with stars, detail and
	 * description and sent back in the request.
	 */
	private EvaluationBean evaluation;
	private TextView tv_name;
	private TextView tv_evaluate_shop;
	private TextView tv_evaluate_price;
	private TextView tv_evaluate_time;
	private EditText et_description;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.mine_evaluate));
		setTitleRightBlue(getString(R.string.basic_finish));
	}

	@Override
	public void initView() {
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_evaluate_shop=(TextView) findViewById(R.id.tv_evaluate_shop);
		tv_evaluate_price=(TextView) findViewById(R.id.tv_evaluate_price);
		tv_evaluate_time=(TextView) findViewById(R.id.tv_evaluate_time);
		ratingbar1 = (RatingBar) findViewById(R.id.ratingbar1);
		ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
		ratingbar3 = (RatingBar) findViewById(R.id.ratingbar3);
		ratingbar4 = (RatingBar) findViewById(R.id.ratingbar4);
		et_description=(EditText) findViewById(R.id.et_description);
	}

	@Override
	public void initData() {
		// The caller must put the EvaluationBean under evaluation inside a bundle named data,
		// because the lines below read evaluation directly.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			evaluation = (EvaluationBean) bundle.getSerializable("evaluation");
		}
		tv_name.setText(StringUtil.StrTrim(evaluation.getShowName()));
		int itemType=StringUtil.StrTrimInt(evaluation.getItemType());
		// itemType 1 labels the line as a shop and 4 as a mender; any other value leaves the shop
		// line as laid out.
		if(itemType==1){
			FactoryShopBean fsb=evaluation.getFactoryShop();
			tv_evaluate_shop.setText(getString(R.string.mine_evaluate_shop)+"  "+StringUtil.StrTrim(fsb.getName()));
		}else if(itemType==4){
			MenderBean mend=evaluation.getMender();
			tv_evaluate_shop.setText(getString(R.string.mender)+"  "+StringUtil.StrTrim(mend.getName()));
		}
		tv_evaluate_price.setText(getString(R.string.mine_evaluate_price)+"  "+StringUtil.StrTrim(evaluation.getPrice()));
		tv_evaluate_time.setText(getString(R.string.mine_evaluate_time)+"  "+TimeUtil.getInstance().getFormatMouthDay(StringUtil.StrTrim(evaluation.getTime())));
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			doEvaluation();
			break;
		default:
			break;
		}
	}

	private void doEvaluation() {
		// getRating returns a float, and the cast drops any half star, so 3.5 counts as 3.
		int starNum1=(int) ratingbar1.getRating();
		int starNum2=(int) ratingbar2.getRating();
		int starNum3=(int) ratingbar3.getRating();
		int starNum4=(int) ratingbar4.getRating();
		String describe=et_description.getText().toString();
		// The overall score is the integer average of the four ratings: 5, 5, 4 and 4 sum to 18,
		// and 18/4 gives 4.
		evaluation.setStarNum((starNum1+starNum2+starNum3+starNum4)/4);
		evaluation.setDescription(describe);
		// The detail string keeps each score by its bar number; for example, ratings 5, 4, 4 and 3
		// become 1-5,2-4,3-4,4-3.
		evaluation.setDetail("1-"+starNum1+",2-"+starNum2+",3-"+starNum3+",4-"+starNum4);
		// 304 serves as both the request code and the tag, and onSuccessCallBack matches the reply
		// by that tag.
		DoEvaluationRequestBean send = new DoEvaluationRequestBean(
				304, evaluation);
		RequestAPIUtil.requestAPI(this, send, CommonResponseBean.class, true,
				Integer.valueOf(304));
	}
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Only the evaluation reply closes the screen, reporting success to the caller with result
		// 101.
		if (tag.endsWith(String.valueOf(304))) {
			setResult(101);
			finish();
		}
	}
}
