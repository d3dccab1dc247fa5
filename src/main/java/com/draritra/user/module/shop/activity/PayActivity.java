/*
 * Shows one pending payment (name, order number and amount) taken from the caller's "data" bundle,
 * and passes it to PaymentStandIn.pay when the pay button is tapped. onCreate calls initTitle,
 * initView, initData and setListener in that order. initData writes straight into the views, so
 * initView must run first. A true result from pay sets result 101 and closes the screen; false
 * shows a toast and leaves the screen open.
 */
package com.draritra.user.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.bean.ServiceOrderBean;

import java.io.Serializable;

import carapp.pay.PaymentStandIn;

/**
 * 支付
 * Extras (Bundle "data"): type (PayConstant order type), price, optional name and orderNo, and
 * "order" (ServiceOrderBean for types 1 and 5; PayInsuranceActivity reads its own bean).
 * A done payment returns 101 to the caller and closes; an unpaid one stays here.
 */
public class PayActivity extends BaseActivity {

	private TextView tv_name, tv_order_no, tv_price;
	private Button btn_pay;

	private int type;// 订单类型 PayConstant
	private float price;// 支付金额
	protected String name;// 支付内容
	protected String orderNo;// 订单号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.pay_title));
	}

	@Override
	public void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_price = (TextView) findViewById(R.id.tv_price);
		btn_pay = (Button) findViewById(R.id.btn_pay);
	}

	@Override
	public void initData() {
		// Without the bundle, type and price stay 0 and name and orderNo stay null, and the texts
		// below are built from those defaults.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			type = bundle.getInt("type");
			price = bundle.getFloat("price");
			name = bundle.getString("name");
			orderNo = bundle.getString("orderNo");
			// Runs after the plain extras are read, so a ServiceOrderBean replaces orderNo but
			// fills name only when the bundle gave none.
			readOrder(bundle.getSerializable("order"));
		}
		tv_name.setText(StringUtil.StrTrim(name));
		tv_order_no.setText(getString(R.string.pay_order_no) + StringUtil.StrTrim(orderNo));
		tv_price.setText(String.format(getString(R.string.format_payment_amount_will), price));
	}

	/**
	 * Takes the order number, and the name when none was passed, from the caller's order bean.
	 */
	protected void readOrder(Serializable order) {
		// instanceof is false for null and for any other bean, so in that case the bundle values
		// stand.
		if (order instanceof ServiceOrderBean) {
			ServiceOrderBean serviceOrder = (ServiceOrderBean) order;
			orderNo = serviceOrder.getOrderNO();
			if (name == null && serviceOrder.getMaintain() != null) {
				name = serviceOrder.getMaintain().getName();
			}
		}
	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_pay) {
			if (PaymentStandIn.pay(type, orderNo, price)) {
				// 101 is the code TeamOrderDetailActivity checks, together with its request code
				// 100, before it reloads the order.
				setResult(101);
				finish();
			} else {
				ToastUtil.showToast(getString(R.string.pay_unfinished));
			}
		}
	}
}
