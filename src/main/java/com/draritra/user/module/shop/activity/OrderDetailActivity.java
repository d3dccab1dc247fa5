/*
 * Shows one product order and lets the user pay it. onCreate binds the views, reads the extras
 * into orderId and offsetMoney, and requests the order; onSuccessCallBack keeps the returned
 * ProductOrderBean, and showOrder fills every view from it. showOrder also derives payPrice from
 * the order's pay total minus offsetMoney, and that amount goes to PayActivity when the pay button
 * is tapped. After a successful payment the order is requested again, so the screen is redrawn
 * from fresh data.
 */
package com.draritra.user.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.bean.ProductOrderBean;
import com.draritra.user.module.shop.request.OrderDetailRequestBean;
import com.draritra.user.module.shop.response.PayPrepareAndGetOrderResponseBean;
import com.draritra.user.module.shop.util.ShopUtil;

import java.util.List;

/**
 * 商品订单详情
 * Extras (Bundle "data"): orderId, OFFSETMONEY (积分抵扣, yuan, may be absent), payStatus (status
 * label, may be absent). Loads the order with 509; returns 101 once the order was paid.
 */
public class OrderDetailActivity extends BaseActivity {

	private TextView tv_order_no, tv_status, tv_goods_price, tv_fee, tv_voucher, tv_points,
			tv_pay_price, tv_address;
	/**
	 * Rebuilt on every showOrder call, holding one inflated row per product.
	 */
	private LinearLayout linear_products;
	private Button btn_pay;

	/**
	 * Stays 0 when the bundle or key is missing, and the request is then sent with 0.
	 */
	private int orderId;
	/**
	 * Whole yuan as an int; it is shown in tv_points and subtracted from the pay total, and
	 * showOrder overwrites it when the extras lack OFFSETMONEY.
	 */
	private int offsetMoney;// 积分抵扣金额
	/**
	 * Null until a response brings an order; onClick ignores the pay button while it is null.
	 */
	private ProductOrderBean order;
	/**
	 * Written only in showOrder, right before it is displayed, so the amount sent to PayActivity
	 * always matches tv_pay_price.
	 */
	private float payPrice;// 应付金额

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_order_detail);
		initTitle();
		initView();
		// initData writes into tv_status and tv_points, so it must run after initView; loadingData
		// comes last because it needs orderId and its callback fills the views.
		initData();
		setListener();
		loadingData();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.sc_order_detail));
	}

	@Override
	public void initView() {
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_status = (TextView) findViewById(R.id.tv_status);
		linear_products = (LinearLayout) findViewById(R.id.linear_products);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tv_voucher = (TextView) findViewById(R.id.tv_voucher);
		tv_points = (TextView) findViewById(R.id.tv_points);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		tv_address = (TextView) findViewById(R.id.tv_address);
		btn_pay = (Button) findViewById(R.id.btn_pay);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without OFFSETMONEY gives
			// offsetMoney 0 here.
			orderId = bundle.getInt("orderId");
			offsetMoney = bundle.getInt("OFFSETMONEY");
			// The list's label is shown until the order arrives.
			if (bundle.getString("payStatus") != null) {
				tv_status.setText(getString(R.string.order_detail_status) + bundle.getString("payStatus"));
			}
		}
		// Runs even when there is no bundle, so the points row starts hidden while offsetMoney is
		// 0.
		showPoints();
	}

	/**
	 * Called from initData and again from showOrder when the deduction is recomputed, so the row
	 * always follows the current offsetMoney.
	 */
	private void showPoints() {
		// Zero or negative hides the row; an offsetMoney of 5 shows the points label followed by
		// ￥5.
		if (offsetMoney > 0) {
			tv_points.setText(getString(R.string.order_detail_points) + "￥" + offsetMoney);
			tv_points.setVisibility(View.VISIBLE);
		} else {
			tv_points.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_pay && order != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", PayConstant.ORDER_PRODUCT);
			// payPrice already has the points deduction taken off, so the pay screen gets the net
			// amount rather than the raw order total.
			bundle.putFloat("price", payPrice);
			bundle.putString("name", order.getFullname());
			bundle.putString("orderNo", order.getOrderNO());
			// Request code 100 is the one matched in onActivityResult.
			skipForResult(PayActivity.class, bundle, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 from the pay screen: the caller's list is told, and the order is loaded again.
		if (requestCode == 100 && resultCode == 101) {
			// The result is set before the reload, so the caller receives 101 even if the user
			// leaves before the new response arrives.
			setResult(101);
			loadingData();
		}
	}

	private void loadingData() {
		// The user id is read from GlobeConfig on each call, and orderId is the value initData
		// read from the extras.
		OrderDetailRequestBean send = new OrderDetailRequestBean(GlobeConfig.getUserId(), orderId);
		RequestAPIUtil.requestAPI(this, send, PayPrepareAndGetOrderResponseBean.class, true, 509);
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// A response is taken as the order reply when its tag ends with 509, the number passed to
		// requestAPI in loadingData.
		if (tag.endsWith(String.valueOf(509))) {
			order = ((PayPrepareAndGetOrderResponseBean) t).getOrder();
			// A response without an order leaves the views as they were, but order is now null, so
			// pay taps are ignored.
			if (order != null) {
				showOrder();
			}
		}
	}

	private void showOrder() {
		int payStatus = StringUtil.StrTrimInt(order.getPayStatus());
		tv_order_no.setText(getString(R.string.pay_order_no) + StringUtil.StrTrim(order.getOrderNO()));
		// Replaces the label taken from the payStatus extra with ShopUtil's name for the order's
		// own status code.
		tv_status.setText(getString(R.string.order_detail_status) + ShopUtil.getPayStatusName(payStatus));

		// Cleared first because showOrder runs again after payment; without this the product rows
		// would appear twice.
		linear_products.removeAllViews();
		List<ProductBean> products = order.getProducts();
		if (products != null) {
			for (int i = 0; i < products.size(); i++) {
				ProductBean pb = products.get(i);
				// Inflated against the container with attachToRoot false so the row gets its
				// layout params, then added explicitly.
				View row = LayoutInflater.from(this).inflate(R.layout.layout_pay_item, linear_products, false);
				// The row's price is then formatted with two decimals, so a discount of 12.5 shows
				// as ￥12.50, and the count shows as x followed by the number, such as x2.
				ImageLoaderUtil.display(pb.getImage(), (ImageView) row.findViewById(R.id.imgView), R.drawable.ic_launcher);
				((TextView) row.findViewById(R.id.tv_name)).setText(StringUtil.StrTrim(pb.getName()));
				((TextView) row.findViewById(R.id.tv_price)).setText(String.format("￥%.2f", pb.getDiscount()));
				((TextView) row.findViewById(R.id.tv_num)).setText("x" + StringUtil.StrTrimInt(pb.getCount()));
				linear_products.addView(row);
			}
		}

		DeliverBean deliver = order.getDeliver();
		// Goods total, delivery fee and voucher are only displayed; none of them feed into
		// payPrice.
		tv_goods_price.setText(getString(R.string.order_detail_goods) + "￥" + StringUtil.StrTrimFloat(order.getTotalPrice()));
		// With no deliver object the fee text shows 0.0, the string form of 0f.
		tv_fee.setText(getString(R.string.order_detail_fee) + "￥"
				+ (deliver != null ? StringUtil.StrTrimFloat(deliver.getFee()) : 0f));
		tv_voucher.setText(getString(R.string.order_detail_voucher) + "￥" + StringUtil.StrTrimInt(order.getTotalVoucherPrice()));
		// Without the caller's OFFSETMONEY (the mall's goto_pay gives only orderId), the deduction
		// comes from the order's points, as the orders list computes it.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle == null || !bundle.containsKey("OFFSETMONEY")) {
			// Integer division: 250 points give 2 and 99 points give 0, which hides the points
			// row.
			offsetMoney = StringUtil.StrTrimInt(order.getUseTotalpoints()) / 100;
			showPoints();
		}
		// The points deduction is taken off the order's pay total.
		payPrice = StringUtil.StrTrimFloat(order.getTotalPayPrice()) - offsetMoney;
		// With a pay total of 58.5 and offsetMoney 2, payPrice is 56.5, which the format string
		// receives as a float.
		tv_pay_price.setText(String.format(getString(R.string.format_payment_amount_will), payPrice));
		// Without a deliver object the address view keeps whatever text it had before.
		if (deliver != null) {
			tv_address.setText(getString(R.string.order_detail_address) + StringUtil.StrTrim(deliver.getName()) + " "
					+ StringUtil.StrTrim(deliver.getMobile()) + " " + StringUtil.StrTrim(deliver.getAddress()));
		}

		// Only an unpaid order (orderStatus 1) shows the pay button.
		btn_pay.setVisibility(StringUtil.StrTrimInt(order.getOrderStatus()) == PayConstant.NO_PAY ? View.VISIBLE : View.GONE);
	}
}
