/*
 * Loads one team-buy order by id with action 503 and shows its item, number, pay status, prices
 * and optional address. When the order is still unpaid, the pay button opens PayActivity. order
 * stays null until the 503 reply arrives, so a tap before then does nothing. When PayActivity
 * answers request 100 with 101, this screen also sets 101 for its own caller and loads the order
 * again, so the status and the button reflect the payment.
 */
package com.draritra.user.module.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.activity.PayActivity;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.shop.request.OrderDetailRequestBean;
import com.draritra.user.module.shop.util.ShopUtil;
import com.draritra.user.module.team.bean.TeamBuyBean;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;
import com.draritra.user.module.team.response.TeamBuyOrderDetailResponseBean;

/**
 * 团购订单详情
 * Extras (Bundle "data"): orderId. Loads the order with 503 ({userId, orderId}, the shape of the
 * product order detail request); returns 101 once the order was paid.
 */
public class TeamOrderDetailActivity extends BaseActivity {

	private ImageView imgView;
	private TextView tv_good_name, tv_order_no, tv_status, tv_goods_price, tv_fee, tv_pay_price, tv_address;
	private Button btn_pay;

	/**
	 * Stays 0 when the extras are missing, and the 503 request is then sent with order id 0.
	 */
	private int orderId;
	/**
	 * Null until a 503 reply carries an order; each reply overwrites it, even with null.
	 */
	private TeamBuyOrderBean order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_order_detail);
		initTitle();
		initView();
		initData();
		setListener();
		// Runs last so the views and orderId are ready when the reply's callback fills them.
		loadingData();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.sc_order_detail));
	}

	@Override
	public void initView() {
		imgView = (ImageView) findViewById(R.id.imgView);
		tv_good_name = (TextView) findViewById(R.id.tv_good_name);
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		tv_address = (TextView) findViewById(R.id.tv_address);
		btn_pay = (Button) findViewById(R.id.btn_pay);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			orderId = bundle.getInt("orderId");
		}
	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The order check keeps a tap before the first reply, or after an empty one, from building
		// a payment with no data.
		if (v.getId() == R.id.btn_pay && order != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", PayConstant.ORDER_TEAMBUY);
			// Uses the same totalPayPrice that tv_pay_price shows, so the amount charged matches
			// the amount displayed.
			bundle.putFloat("price", StringUtil.StrTrimFloat(order.getTotalPayPrice()));
			// No "order" extra is sent, so PayActivity's name comes only from this line and stays
			// null when the order has no team-buy.
			if (order.getTeambuy() != null) {
				bundle.putString("name", order.getTeambuy().getName());
			}
			bundle.putString("orderNo", order.getOrderNO());
			// Request code 100 is matched in onActivityResult.
			skipForResult(PayActivity.class, bundle, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 from the pay screen: the caller's list is told, and the order is loaded again.
		if (requestCode == 100 && resultCode == 101) {
			// The result is set before the reload, so the caller learns of the payment even if the
			// reload fails.
			setResult(101);
			loadingData();
		}
	}

	private void loadingData() {
		OrderDetailRequestBean send = new OrderDetailRequestBean(GlobeConfig.getUserId(), orderId);
		// Forces action 503 whatever the constructor set, since the team-buy detail reuses the
		// product order request shape.
		send.setActId(503);
		// The tag 503 is what onSuccessCallBack matches by suffix below.
		RequestAPIUtil.requestAPI(this, send, TeamBuyOrderDetailResponseBean.class, true, 503);
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(503))) {
			// A reply without an order leaves the old texts on screen but clears order, which
			// disables the pay tap.
			order = ((TeamBuyOrderDetailResponseBean) t).getOrder();
			if (order != null) {
				showOrder();
			}
		}
	}

	private void showOrder() {
		// The pay button depends on orderStatus, while the status label below comes from
		// payStatus; the two codes are read separately.
		int orderStatus = StringUtil.StrTrimInt(order.getOrderStatus());
		TeamBuyBean teamBuy = order.getTeambuy();
		if (teamBuy != null) {
			// The image link is made absolute by WAPI.urlFormatRemote, and shop_list_default_pic
			// stands in until it loads.
			ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(teamBuy.getImg())), imgView,
					R.drawable.shop_list_default_pic);
			tv_good_name.setText(StringUtil.StrTrim(teamBuy.getName()));
		}
		tv_order_no.setText(getString(R.string.pay_order_no) + StringUtil.StrTrim(order.getOrderNO()));
		tv_status.setText(getString(R.string.order_detail_status) + ShopUtil.getPayStatusName(StringUtil.StrTrimInt(order.getPayStatus())));

		DeliverBean deliver = order.getDeliver();
		tv_goods_price.setText(getString(R.string.order_detail_goods) + "￥" + StringUtil.StrTrimFloat(order.getTotalPrice()));
		tv_fee.setText(getString(R.string.order_detail_fee) + "￥"
				+ (deliver != null ? StringUtil.StrTrimFloat(deliver.getFee()) : 0f));
		tv_pay_price.setText(String.format(getString(R.string.format_payment_amount_will),
				StringUtil.StrTrimFloat(order.getTotalPayPrice())));
		// Service team-buys carry no address.
		if (deliver != null) {
			tv_address.setText(getString(R.string.order_detail_address) + StringUtil.StrTrim(deliver.getName()) + " "
					+ StringUtil.StrTrim(deliver.getMobile()) + " " + StringUtil.StrTrim(deliver.getAddress()));
			// Visibility is set both ways because showOrder runs again after a payment reload.
			tv_address.setVisibility(View.VISIBLE);
		} else {
			tv_address.setVisibility(View.GONE);
		}

		// 未支付 (1, or no status yet) shows the pay button.
		btn_pay.setVisibility(orderStatus <= PayConstant.NO_PAY ? View.VISIBLE : View.GONE);
	}
}
