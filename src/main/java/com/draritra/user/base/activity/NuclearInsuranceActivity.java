/*
 * Shows an insurance order that has passed underwriting and lets the user go on to payment.
 * onCreate binds the views and fires two requests. One fetches the order detail for the orderId
 * passed in the "data" Bundle, and the other fetches the user's points. onSuccessCallBack tells
 * the responses apart by tag suffix and fills in the car, company, coupon and price fields. Only
 * after the detail response arrives does the confirm button open the payment screen with the
 * computed total.
 */
package com.draritra.user.base.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.insurance.activity.PayInsuranceActivity;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.insurance.request.InsuranceOrderDetailRequestBean;
import com.draritra.user.module.insurance.response.InsuranceOrderDetailResponseBean;
import com.draritra.user.module.mine.response.IntegralListResponseBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.math.BigDecimal;
import java.util.List;

public class NuclearInsuranceActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rl;
	private Button back;// 返回箭头
	private Button right;
	private Button btn;// 订单确认
	private TextView title;// 标题
	private TextView name;// 保险公司名称
	private TextView youhuiquan;// 优惠券
	private TextView tvPrice;
	private TextView price_1;
	private TextView price_2;// 原价（划线显示）
	private TextView price_3;
	private TextView price_7;// 应付保费
	private TextView jf;// 现有积分
	private TextView price;
	private ImageView image;// LOGO
	private TextView carName;// 车名
	private TextView carTime;// 时间
	private TextView carLong;// 路程
	private TextView tv;
	private TextView price_4;// 交强险金额
	private TextView price_5;// 商业险金额
	private LinearLayout ly_1;// 选择优惠券布局
	private InsuranceOrderBean order;// 订单详情
	/**
	 * Parsed from the "orderId" string in the launching Intent's "data" Bundle.
	 */
	private int orderId;// 订单ID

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
		setContentView(R.layout.activity_confirming_the_order);
		ly_1 = (LinearLayout) findViewById(R.id.activity_confirming_the_order_ly_1);
		youhuiquan = (TextView) findViewById(R.id.activity_confirming_the_order_tv_1);
		back = (Button) findViewById(R.id.head_fragment_my_car_insurance_left_btn);
		right = (Button) findViewById(R.id.head_fragment_my_car_insurance_right_btn);
		title = (TextView) findViewById(R.id.head_fragment_my_car_insurance_text);
		btn = (Button) findViewById(R.id.bottom_activity_car_insurance_btn);
		tv = (TextView) findViewById(R.id.bottom_activity_car_insurance_tv);
		price_2 = (TextView) findViewById(R.id.activity_confirming_the_order_price_two);
		carName = (TextView) findViewById(R.id.activity_confirming_the_order_car_name);
		carLong = (TextView) findViewById(R.id.activity_confirming_the_order_car_long);
		carTime = (TextView) findViewById(R.id.activity_confirming_the_order_car_time);
		jf = (TextView) findViewById(R.id.activity_confirming_the_order_jf_2);
		image = (ImageView) findViewById(R.id.activity_confirming_the_order_log);
		price_1 = (TextView) findViewById(R.id.activity_confirming_the_order_price_one);
		name = (TextView) findViewById(R.id.activity_confirming_the_order_name);
		price_3 = (TextView) findViewById(R.id.activity_confirming_the_order_price_three);
		price_4 = (TextView) findViewById(R.id.activity_confirming_the_order_price_four);
		price_5 = (TextView) findViewById(R.id.activity_confirming_the_order_price_five);
		price_7 = (TextView) findViewById(R.id.activity_confirming_the_order_price_seven);
		price = (TextView) findViewById(R.id.activity_car_insurance_price);
		rl = (RelativeLayout) findViewById(R.id.activity_confirming_the_order_rl);
		rl.setOnClickListener(this);
		back.setOnClickListener(this);
		btn.setOnClickListener(this);
		title();
		// The points request does not depend on the order request, so the responses may arrive in
		// either order.
		requestGetIntegralList(false, 1);
	}

	/**
	 * Fills the static header and button text and the car summary from the stored user car, then
	 * starts the order detail request if an order was passed in.
	 */
	private void title() {
		ly_1.setVisibility(View.GONE);
		UserCarBean userCarBean = GlobeConfig.getUserCar();
		if (userCarBean != null) {
			carName.setText("保险车辆：" + StringUtil.StrTrim(userCarBean.getInfo()));
			carTime.setText("购车时间："
					+ StringUtil.StrTrimMonth(userCarBean.getBuyTime()));
			carLong.setText("行驶里程："
					+ StringUtil.StrTrim(userCarBean.getDrivingDistance())
					+ getResources().getString(R.string.mycar_distance_unit));
		}
		// With no "data" Bundle no detail request is sent, so the price fields keep their layout
		// defaults and the confirm button stays inert.
		Bundle data = getIntent().getBundleExtra("data");
		if (data != null) {
			orderId = StringUtil.StrTrimInt(data.getString("orderId"));
			Log.e("id", "" + orderId);
			getInsuranceOrderDetail();
		}
		// price_2 shows the original amount with a strike-through line.
		price_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		title.setText("核保订单");
		back.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		btn.setText("确认保单，付款结算");
		tv.setText("减免金额将在签订保单后返还至付款账户");
	}

	// 获取保单详情
	private void getInsuranceOrderDetail() {
		// 605 is used both as the request id and as the tag suffix that onSuccessCallBack matches.
		InsuranceOrderDetailRequestBean insuranceOrderDetailRequestBean = new InsuranceOrderDetailRequestBean(
				605,
				orderId);
		RequestAPIUtil.requestAPI(this, insuranceOrderDetailRequestBean,
				InsuranceOrderDetailResponseBean.class, true,
				605);
	}

	// 获取我的积分
	private void requestGetIntegralList(boolean isReflush, int page) {
		// Requests page 1 of the current user's points list; isReflush is not read.
		CommonListRequestBean intedralBean = new CommonListRequestBean(
				301,
				GlobeConfig.getUserId(), 0, page);
		RequestAPIUtil.requestAPI(this, intedralBean,
				IntegralListResponseBean.class, false,
				301);
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// Each response is routed by the numeric suffix of its tag, 605 for the order detail and
		// 301 for points.
		if (tag
				.endsWith(String
						.valueOf(605))) {
			InsuranceOrderDetailResponseBean insuranceOrderDetailResponseBean = (InsuranceOrderDetailResponseBean) response;
			order = insuranceOrderDetailResponseBean.getOrder();
			if (order != null) {
				// A coupon value of "否" (no) or "是" (yes) picks the label; any other value leaves
				// the layout text.
				if(order.getCoupon()!=null){
					if(order.getCoupon().equals("否")){
						youhuiquan.setText("未使用优惠券");
					}else if(order.getCoupon().equals("是")){
						youhuiquan.setText("商业险减免8%");
					}
				}
				name.setText(order.getCompanyName());
				List<InsuranceBean> itemList = order.getItemList();
				// The first two items count as the compulsory part, and every item from index 2 on
				// counts as commercial. Example: items of 855.0 and 300.0 give 1155.0, and further
				// items of 1200.5 and 399.25 give 1599.75.
				float qzPrice = itemList.get(0).getDiscountPrice()
						+ itemList.get(1).getDiscountPrice();
				// The float sum is rounded half-up to two decimals through BigDecimal before it is
				// shown.
				BigDecimal compulsoryDecimal = new BigDecimal(qzPrice);
				double compulsoryTotal = compulsoryDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				price_4.setText("¥" + compulsoryTotal);
				float syPrice = 0;
				for (int i = 2; i < itemList.size(); i++) {
					syPrice += itemList.get(i).getDiscountPrice();
				}
				BigDecimal commercialDecimal = new BigDecimal(syPrice);
				double commercialTotal = commercialDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				price_5.setText("¥" + commercialTotal);
				// Declared final so the click listener below can capture it; in the example this
				// is 2754.75.
				final double sum = compulsoryTotal + commercialTotal;
				// This replaces the earlier listener that sent button clicks to onClick, which
				// ignores them, so payment only opens once the detail has loaded.
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Bundle data = new Bundle();
						data.putSerializable("order", order);
						data.putInt("type", PayConstant.ORDER_INSURANCE);
						// The total is passed on as a float together with the serialized order,
						// and this screen finishes right after starting payment.
						data.putFloat("price", StringUtil.StrTrimFloat(sum));
						skipForResult(PayInsuranceActivity.class, data, 100);
						finish();
					}
				});
				// The same total fills four price fields, while price_2 shows the order's own
				// amount, struck through.
				price.setText("¥" + sum);
				price_1.setText("¥" +sum);
				price_3.setText("¥" +sum);
				price_7.setText("¥" +sum);
				price_2.setText("¥" + order.getAmount());
				// Maps four known company names to bundled logo images; any other name leaves the
				// image unchanged.
				if (order.getCompanyName().equals("中国平安")) {
					image.setImageResource(R.drawable.pingan);
				} else if (order.getCompanyName().equals("阳光保险")) {
					image.setImageResource(R.drawable.yangguang);
				} else if (order.getCompanyName().equals("中国人民保险")) {
					image.setImageResource(R.drawable.renshou);
				} else if (order.getCompanyName().equals("太平洋保险")) {
					image.setImageResource(R.drawable.taipingyang);
				}
			}

		} else if (tag
				.endsWith(String
						.valueOf(301))) {
			IntegralListResponseBean integralListResponseBean = (IntegralListResponseBean) response;
			// The total points string is parsed to an int for display.
			int jfCount = StringUtil.StrTrimInt(integralListResponseBean
					.getTotalPoints());
			jf.setText("现有积分" + jfCount + "分");
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, even though rl and the confirm button are also routed
		// here.
		switch (v.getId()) {
		case R.id.head_fragment_my_car_insurance_left_btn:
			this.finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 101 from payment request 100 is passed on as this activity's own result.
		if (requestCode == 100 && resultCode == 101) {
			setResult(101);
		}
	}

}
