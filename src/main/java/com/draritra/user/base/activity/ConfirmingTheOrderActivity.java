/*
 * Shows an insurance order summary built from the ChooseInsuranceBean and AllChooseCompanyBean
 * passed in the intent, plus the saved user car and the user's point total fetched from the
 * server. The coupon row opens ClipCouponsActivity in mode 4 for a result. A returned voucher
 * shows an 8% discount on the second sum and sets the coupon flag. Submitting forwards the order
 * bean and that flag to OrderSubmissionSuccessfulActivity.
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
import com.draritra.user.common.bean.ChooseInsuranceBean;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.insurance.bean.AllChooseCompanyBean;
import com.draritra.user.module.mine.response.IntegralListResponseBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.VoucherBean;

import java.math.BigDecimal;

public class ConfirmingTheOrderActivity extends BaseActivity implements View.OnClickListener{

	private Button back;
	private Button right;
	private TextView title;
	private Button btn;
	private TextView tvPrice;
	private TextView price_1;
	private TextView price_2;
	private ChooseInsuranceBean chooseInsuranceBean;
	private TextView name;
	private TextView price;
	private ImageView image;
	public String json=null;
	private AllChooseCompanyBean allChooseCompanyBean;
	private TextView carName;
	private TextView carLong;
	private TextView carTime;
	private TextView jf;
	private TextView price_3;
	private TextView price_4;
	private TextView price_5;
	private TextView price_6;
	private TextView price_7;
	private RelativeLayout rl;
	private TextView tv_1;
	/**
	 * Coupon flag sent on submit. It is "否" until a voucher comes back, then "是", and goes back to
	 * "否" when the returned voucher is null.
	 */
	private String coupon="否";
	private LinearLayout ly;
	
	
	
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
		back = (Button) findViewById(R.id.head_fragment_my_car_insurance_left_btn);
		right = (Button) findViewById(R.id.head_fragment_my_car_insurance_right_btn);
		title = (TextView) findViewById(R.id.head_fragment_my_car_insurance_text);
		btn = (Button) findViewById(R.id.bottom_activity_car_insurance_btn);
		tvPrice = (TextView) findViewById(R.id.activity_car_insurance_price);
		carName = (TextView) findViewById(R.id.activity_confirming_the_order_car_name);
		carLong = (TextView) findViewById(R.id.activity_confirming_the_order_car_long);
		carTime = (TextView) findViewById(R.id.activity_confirming_the_order_car_time);
		price_2 = (TextView) findViewById(R.id.activity_confirming_the_order_price_two);
		jf = (TextView) findViewById(R.id.activity_confirming_the_order_jf_2);
		image = (ImageView) findViewById(R.id.activity_confirming_the_order_log);
		price_1 = (TextView) findViewById(R.id.activity_confirming_the_order_price_one);
		name = (TextView) findViewById(R.id.activity_confirming_the_order_name);
		price_3 = (TextView) findViewById(R.id.activity_confirming_the_order_price_three);
		price_4 = (TextView) findViewById(R.id.activity_confirming_the_order_price_four);
		price_5 = (TextView) findViewById(R.id.activity_confirming_the_order_price_five);
		price_6 = (TextView) findViewById(R.id.activity_confirming_the_order_price_six);
		price_7 = (TextView) findViewById(R.id.activity_confirming_the_order_price_seven);
		price = (TextView) findViewById(R.id.activity_car_insurance_price);
		tv_1 = (TextView) findViewById(R.id.activity_confirming_the_order_tv_1);
		rl = (RelativeLayout) findViewById(R.id.activity_confirming_the_order_rl);
		ly = (LinearLayout) findViewById(R.id.activity_confirming_the_order_ly_1);
		back.setOnClickListener(this);
		btn.setOnClickListener(this);
		rl.setOnClickListener(this);
		// title() needs every view above to be bound, so it runs after the lookups. The points
		// request is sent next, and its result lands in onSuccessCallBack.
		title();
		requestGetIntegralList(false, 1);
	}

	
	private void title() {
		allChooseCompanyBean = new AllChooseCompanyBean();

		// The intent must carry a "data" bundle with a "list" entry, because chooseInsuranceBean
		// is used below without a null check.
		Bundle b = getIntent().getBundleExtra("data");
		if (b != null) {
			allChooseCompanyBean = (AllChooseCompanyBean) b.getSerializable("order");
			chooseInsuranceBean = (ChooseInsuranceBean) b.getSerializable("list");
		}
		
		Log.e("777", ""+allChooseCompanyBean);
		price_1.setText(chooseInsuranceBean.getAppPrice());
		price_2.setText(chooseInsuranceBean.getYj());
		name.setText(chooseInsuranceBean.getName());
		price.setText(chooseInsuranceBean.getAppPrice());
		price_3.setText(chooseInsuranceBean.getAppPrice());
		price_7.setText(chooseInsuranceBean.getAppPrice());
		price_4.setText(chooseInsuranceBean.getSum_1());
		price_5.setText(chooseInsuranceBean.getSum_2());
		// Picks the insurer logo by exact name match; a name that matches none keeps whatever
		// image the layout defines.
		if (chooseInsuranceBean.getName().equals("中国平安")) {
			image.setImageResource(R.drawable.pingan);
		} else if (chooseInsuranceBean.getName().equals("阳光保险")) {
			image.setImageResource(R.drawable.yangguang);
		} else if (chooseInsuranceBean.getName().equals("中国人民保险")) {
			image.setImageResource(R.drawable.renshou);
		} else if (chooseInsuranceBean.getName().equals("太平洋保险")) {
			image.setImageResource(R.drawable.taipingyang);
		}

		back.setVisibility(View.VISIBLE);
		title.setText("确认订单");
		right.setVisibility(View.GONE);
		btn.setText("确认订单，提交核保");
		price_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Car details are filled in only when a car has been saved; otherwise the layout text
		// stays.
		UserCarBean userCarBean = GlobeConfig.getUserCar(); //获取保存的
		if (userCarBean != null) {
			carName.setText("保险车辆：" + StringUtil.StrTrim(userCarBean.getInfo()));
			carTime.setText("购车时间：" + StringUtil.StrTrimMonth(userCarBean.getBuyTime()));
			carLong.setText("行驶里程：" + StringUtil.StrTrim(userCarBean.getDrivingDistance()) + getResources().getString(R.string.mycar_distance_unit));
		}
	}

	/**
	 * Asks for the point list with request code 301 for the current user, using the page index the
	 * caller passes.
	 */
	private void requestGetIntegralList(boolean isShowProgressDialog, int pageIndex) { //积分
		CommonListRequestBean intedralBean = new CommonListRequestBean(301,
				GlobeConfig.getUserId(), 0, pageIndex);
		RequestAPIUtil.requestAPI(this, intedralBean, IntegralListResponseBean.class,
				false, Integer.valueOf(301));
	}
	
	
	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		// Only a tag ending in 301 is handled. The total goes through StringUtil.StrTrimInt and is
		// shown as "现有积分N分".
		if (tag.endsWith(String.valueOf(301))) { //积分列表
			IntegralListResponseBean integralListResponseBean = (IntegralListResponseBean) response;
			int totalPoints = StringUtil.StrTrimInt(integralListResponseBean.getTotalPoints()); //总积分
			jf.setText("现有积分"+totalPoints+"分");
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_fragment_my_car_insurance_left_btn:
			this.finish();
			break;
		// Forwards the order bean together with the coupon flag; the bean is the empty one created
		// in title() if no bundle was passed.
		case R.id.bottom_activity_car_insurance_btn:
			Bundle b2 = new Bundle();
			b2.putSerializable("order", allChooseCompanyBean);
			Log.e("9992", ""+allChooseCompanyBean.getList());
			b2.putString("coupon", coupon);
			skip(OrderSubmissionSuccessfulActivity.class, b2, true);
			break;
		case R.id.activity_confirming_the_order_rl:
			// Mode 4 makes ClipCouponsActivity show its confirm button. Request code 1 is matched
			// again in onActivityResult.
			Bundle b = new Bundle();
			b.putInt("data", 4);
			skipForResult(ClipCouponsActivity.class, b, 1);
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on result code 1, which ClipCouponsActivity's confirm button sets, combined
		// with request code 1. Any other result leaves the coupon row as it is.
		if (resultCode != 0) {
			if (resultCode == 1) {
				switch (requestCode) {
				case 1:
					VoucherBean db = (VoucherBean) data.getExtras().getSerializable("data");
					if (db != null) {
						tv_1.setText(db.getRemark());
						Log.e("db1112111", ""+chooseInsuranceBean.getSum_2());
						// Drops the first character of the second sum and parses the rest, so the
						// sum must be one prefix character followed by a number. For example,
						// "¥1234.50" becomes 1234.50, and 8% of it is 98.76.
						double a= Double.parseDouble(chooseInsuranceBean.getSum_2().substring(1));
						double b = a*0.08;
						
						
						// Rounds half-up to two decimals. A whole result such as 1000 * 0.08 shows
						// as "¥-80.0", because a double prints at least one decimal place.
						double d = new BigDecimal(b).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						
						

						price_6.setText("¥-"+d);
						coupon="是";
						// The discount row is visible only while a voucher is applied.
						ly.setVisibility(View.VISIBLE);
					} else {
						 ly.setVisibility(View.GONE);
						tv_1.setText("请选择优惠券");
						price_6.setText("¥0");
						coupon="否";
					}
					
					Log.e("db11121", ""+db);
					break;
				default:
					break;
				}
			}
		}
	}

}
