/*
 * Shows one car-insurance order and lets the user pay for it or open its details. initData reads
 * orderId from the "data" bundle and sends request 605. onSuccessCallBack stores the returned
 * order and fills the views through one of four status branches: under review or review failed,
 * awaiting payment, paid or in effect, and status 35, which also shows the policy and express
 * numbers. The pay button opens PayInsuranceActivity with request code 100. A result of 101 is
 * passed on to this screen's own caller, and the order is fetched again.
 */
package com.draritra.user.module.insurance.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.insurance.request.InsuranceOrderDetailRequestBean;
import com.draritra.user.module.insurance.response.InsuranceOrderDetailResponseBean;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;

/**
 * 车险订单 activity
 */
public class InsuranceOrderActivity extends BaseActivity {

	private LinearLayout linear_approve;
	private TextView tv_approve, tv_approve_desc;

	private TextView tv_status, tv_price_title;
	private ImageView img_status;

	private TextView tv_company, tv_desc, tv_old_price, tv_new_price;
	private Button btn_submit;
	
	private LinearLayout layout_express; // 快递布局
	private TextView tv_policyno, tv_expressno; // 保单号，快递单号

	/**
	 * order stays null until the first 605 reply arrives, so a click before then passes a null
	 * order to the next screen.
	 */
	private int status, orderId;
	private InsuranceOrderBean order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_order);
		// 初始化标题
		initTitle();
		// 初始化view
		initView();
		// 初始化data
		initData();
		// 设置监听
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.insurance_order)); // 初始化title名
		setTitleLeftBlue(); // 使用蓝色返回按钮
		setTitleRightBlue(getString(R.string.basic_detail)); // 初始化右侧按钮名，蓝色文字
	}

	@Override
	public void initView() {
		linear_approve = (LinearLayout) findViewById(R.id.linear_approve);
		tv_approve = (TextView) findViewById(R.id.tv_approve);
		tv_approve_desc = (TextView) findViewById(R.id.tv_approve_desc);

		tv_status = (TextView) findViewById(R.id.tv_status);
		img_status = (ImageView) findViewById(R.id.img_status);
		tv_price_title = (TextView) findViewById(R.id.tv_price_title);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		tv_new_price = (TextView) findViewById(R.id.tv_new_price);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		layout_express = (LinearLayout) findViewById(R.id.layout_express);
		// Hidden here and shown again only in the status-35 branch.
		layout_express.setVisibility(View.GONE);
		tv_policyno = (TextView) findViewById(R.id.tv_policyno);
		tv_expressno = (TextView) findViewById(R.id.tv_expressno);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		// Without the bundle, no request is sent and the views keep their layout defaults.
		if (bundle != null) {
			orderId = StringUtil.StrTrimInt(bundle.getString("orderId"));
			getInsuranceOrderDetail();
		}
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			Bundle bundle = new Bundle();
			bundle.putSerializable("order", order);
			bundle.putInt("type", PayConstant.ORDER_INSURANCE);
			// The price handed to the payment screen is the discounted amount, not the original
			// amount.
			bundle.putFloat("price", StringUtil.StrTrimFloat(order.getDiscountAmount()));
			skipForResult(PayInsuranceActivity.class, bundle, 100);
			break;
		// btn_right is the title-bar button set up by setTitleRightBlue in initTitle.
		case R.id.btn_right:
			// 点击详情跳转到订单详情
			bundle = new Bundle();
			bundle.putSerializable("order", order);
			skip(OrderDetailActivity.class, bundle, false);
			break;
		}
	}

	/**
	 * 查询车险订单
	 */
	private void getInsuranceOrderDetail() {
		InsuranceOrderDetailRequestBean send = new InsuranceOrderDetailRequestBean(
				605, orderId);
		RequestAPIUtil.requestAPI(this, send,
				InsuranceOrderDetailResponseBean.class, true, 605);
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(605))) {
			InsuranceOrderDetailResponseBean response = (InsuranceOrderDetailResponseBean) t;

			order = response.getOrder();
			// A null order, or a status that matches none of the branches below, leaves every view
			// as it was.
			if (order != null) {
				status = StringUtil.StrTrimInt(order.getStatus());
				// 审核中，审核失败
				if (status == PayConstant.POLICY_AUDITING || status == PayConstant.POLICY_AUDIT_NO_PASS) {
					linear_approve.setBackgroundResource(R.drawable.img_order_sh);
					if (status == PayConstant.POLICY_AUDITING) {
						tv_approve.setText(getString(R.string.insurance_sh)); // 审核中
					} else {
						tv_approve.setText(getString(R.string.insurance_sh_false)); // 审核失败
					}
					tv_approve_desc.setText(StringUtil.StrTrim(order
							.getStatusMsg()));

					tv_status.setText("车险购买流程");
					// In review shows img_status_xx, and a failed review shows img_status_sh.
					if (status == PayConstant.POLICY_AUDITING) {
						img_status.setImageResource(R.drawable.img_status_xx);
					} else {
						img_status.setImageResource(R.drawable.img_status_sh);
					}
					tv_price_title.setText("参考价格");
					tv_company.setText(StringUtil.StrTrim(order
							.getCompanyName()));
					tv_desc.setText(getString(R.string.insurance_price_desc));
					// The original price is hidden in these states but still gets its text. The
					// new price here has no ¥ prefix, so an amount of "1200" shows as "1200",
					// while other branches show "￥1200".
					tv_old_price.setVisibility(View.GONE);
					tv_old_price.setText("￥"
							+ StringUtil.StrTrim(order.getAmount()));
					tv_new_price.setText(StringUtil.StrTrim(order.getAmount()));
				} 
				// 待支付
				else if (status == PayConstant.POLICY_AUDIT_NO_PAY) {
					linear_approve.setBackgroundResource(R.drawable.img_order_shtj);
					tv_approve.setText(getString(R.string.insurance_shtg));
					tv_approve_desc.setText(StringUtil.StrTrim(order
							.getStatusMsg()));

					tv_status.setText("车险购买流程");
					img_status.setImageResource(R.drawable.img_status_sh);
					tv_price_title.setText("订单价格");
					tv_company.setText(StringUtil.StrTrim(order
							.getCompanyName()));
					tv_desc.setText(getString(R.string.insurance_price_desc));
					tv_old_price.setVisibility(View.VISIBLE);
					tv_old_price.setText("￥"
							+ StringUtil.StrTrim(order.getAmount()));
					// setFlags replaces the paint's whole flag set with strike-through, crossing
					// out the original price shown next to the discounted one.
					tv_old_price.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					tv_new_price.setText("￥"
							+ StringUtil
									.StrTrim(order.getDiscountAmount()));
					// This is the only branch that shows the pay button. The paid branches hide
					// it, and the review branches leave it as the layout sets it.
					btn_submit.setVisibility(View.VISIBLE);
				} 
				// 已支付
				else if (status == PayConstant.POLICY_PAY || status == PayConstant.POLICY_EFFECT) {
					linear_approve.setBackgroundResource(R.drawable.img_order_shtj);
					tv_approve.setText(getString(R.string.insurance_zf));
					tv_approve_desc.setText(StringUtil.StrTrim(order
							.getStatusMsg()));

					tv_status.setText("车险购买流程");
					img_status.setImageResource(R.drawable.img_status_zf);
					tv_price_title.setText("订单价格");
					tv_company.setText(StringUtil.StrTrim(order
							.getCompanyName()));
					tv_desc.setText(getString(R.string.insurance_price_desc));
					tv_old_price.setVisibility(View.VISIBLE);
					tv_old_price.setText("￥"
							+ StringUtil.StrTrim(order.getAmount()));
					tv_old_price.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					tv_new_price.setText("￥"
							+ StringUtil
									.StrTrim(order.getDiscountAmount()));
					btn_submit.setVisibility(View.GONE);
				} 
				// 寄送快递
				else if (status == 35) {
					linear_approve.setBackgroundResource(R.drawable.img_order_shtj);
					tv_approve.setText(getString(R.string.insurance_zf_wc));
					tv_approve_desc.setText(StringUtil.StrTrim(order
							.getStatusMsg()));

					tv_status.setText("车险购买流程");
					img_status.setImageResource(R.drawable.img_status_success);
					tv_price_title.setText("订单价格");
					tv_company.setText(StringUtil.StrTrim(order
							.getCompanyName()));
					tv_desc.setText(getString(R.string.insurance_price_desc));
					tv_old_price.setVisibility(View.VISIBLE);
					tv_old_price.setText("￥"
							+ StringUtil.StrTrim(order.getAmount()));
					tv_old_price.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					tv_new_price.setText("￥"
							+ StringUtil
									.StrTrim(order.getDiscountAmount()));
					btn_submit.setVisibility(View.GONE);
					
					tv_policyno.setText(order.getPolicyNo());
					// With an express number, the line reads "number name", for example "12345 X".
					// A null or empty number shows the placeholder text instead.
					if (order.getExpressNo() != null && order.getExpressNo().length() > 0) {
						tv_expressno.setText(String.format("%s %s", order.getExpressNo(), order
								.getExpressName()));
					} else {
						tv_expressno.setText("暂无快递信息");
					}
					layout_express.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the result code the payment screen returns. It is forwarded with setResult, and
		// the order is reloaded so the status branch can change, for example from awaiting payment
		// to paid.
		if (requestCode == 100 && resultCode == 101) {
			setResult(101);
			getInsuranceOrderDetail();
		}
	}

}
