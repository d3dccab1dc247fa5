/*
 * Lets the user book a service for a product: choose a customer type and a date and time, fill in
 * quantity, address, contact and phone, then submit request 407. The product comes from the launch
 * bundle or, when absent, is fetched by productId with request 507 and then shown through
 * initData. Dialogs report their choices back through onClickCallBack, with the bundle's "type"
 * telling the type picker (2) and the date-time picker (1) apart. The address list screen, opened
 * for result, fills the contact fields in onActivityResult. onBtnSubmit checks the fields in order
 * and stops at the first invalid one with a toast.
 */
package com.draritra.user.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.request.ProductRequestBean;
import com.draritra.user.module.shop.request.ServiceRequestBean;
import com.draritra.user.module.shop.response.ProductResponseBean;

/**
 * 服务预约
 */
public class ServiceGoHomeActivity extends BaseActivity implements
		OnClickCallBackListener {

	TextView servicegohome_time_change, servicegohome_type_change,
			servicegohome_goods_texttitle, servicegohome_goods_textprice;
	EditText servicegohome_number_change, servicegohome_add_change,
			servicegohome_linkman_change, servicegohome_phone_change,
			servicegohome_remark_change;
	Button servicegohome_indent;
	ImageView servicegohome_goods_ima, servicegohome_imaadd;

	/**
	 * Null until the bundle or the 507 response supplies it; onBtnSubmit refuses to submit while
	 * it is null.
	 */
	ProductBean product;
	/**
	 * Scratch buffer for building the chosen date-time text; it is emptied after each use.
	 */
	private StringBuffer sb;
	/**
	 * Loaded from resources in initData before any click, so the type dialog always has its
	 * options.
	 */
	private String[] typeArray;
	/**
	 * Customer type code sent with the request: 1 for the individual entry, 2 for the enterprise
	 * entry, set in onClickCallBack.
	 */
	int i = 1;

	private Bundle data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicegohomeactivity);
		((TextView) findViewById(R.id.servicegohome_goods_texttitle))
				.requestFocus();
		// The same bundle also carries "productId", used only when no serialized product is
		// present; a missing id reads as 0.
		data = getIntent().getBundleExtra("data");
		product = (ProductBean) data.getSerializable("data");
		initTitle();
		initView();
		initData();
		// The mall passes only "productId": the product is loaded (507) and then shown.
		if (product == null) {
			RequestAPIUtil.requestAPI(this, new ProductRequestBean(GlobeConfig.getUserId(), data.getInt("productId")),
					ProductResponseBean.class, true, 507);
		}
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.servicegohome_title));
	}

	@Override
	public void initView() {
		servicegohome_goods_texttitle = (TextView) findViewById(R.id.servicegohome_goods_texttitle);
		servicegohome_goods_textprice = (TextView) findViewById(R.id.servicegohome_goods_textprice);
		servicegohome_goods_ima = (ImageView) findViewById(R.id.servicegohome_goods_ima);
		servicegohome_imaadd = (ImageView) findViewById(R.id.servicegohome_imaadd);
		servicegohome_type_change = (TextView) findViewById(R.id.servicegohome_type_change);
		servicegohome_time_change = (TextView) findViewById(R.id.servicegohome_time_change);
		servicegohome_number_change = (EditText) findViewById(R.id.servicegohome_number_change);
		servicegohome_add_change = (EditText) findViewById(R.id.servicegohome_add_change);
		servicegohome_linkman_change = (EditText) findViewById(R.id.servicegohome_linkman_change);
		servicegohome_phone_change = (EditText) findViewById(R.id.servicegohome_phone_change);
		servicegohome_remark_change = (EditText) findViewById(R.id.servicegohome_remark_change);
		servicegohome_indent = (Button) findViewById(R.id.servicegohome_indent);
		servicegohome_imaadd.setOnClickListener(this);
		servicegohome_type_change.setOnClickListener(this);
		servicegohome_time_change.setOnClickListener(this);
		servicegohome_indent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both dialogs pass this activity as the callback with a type code (2 for service type, 1
		// for date-time) that onClickCallBack switches on.
		switch (v.getId()) {
		case R.id.servicegohome_type_change:
			// type切换类型
			DialogUtil.showSingleChoiceDialog(ServiceGoHomeActivity.this,
					DialogUtil.generateData(typeArray), this, 2, null, true);
			break;
		case R.id.servicegohome_time_change:
			DialogUtil.showDateTimeDialog(this, 0, getString(R.string.basic_back),
					getString(R.string.basic_confirm), this, 1);
			break;
		case R.id.servicegohome_imaadd:
			Bundle bundle = new Bundle();
			bundle.putString("TAG", "ServiceGoHomeActivity");
			// Request code 1 must match the check in onActivityResult; the "TAG" extra tells the
			// address list which screen opened it.
			skipForResult(ShopAddressListActivity.class, bundle, 1);
			break;

		case R.id.servicegohome_indent:
			onBtnSubmit();
			break;
		}
	}

	// 提交信息
	private void onBtnSubmit() {
		if (product == null) {
			ToastUtil.showToast(getString(R.string.submit_fail));
			return;
		}
		// The quantity must be from 1 to 100; text that StrTrimInt cannot read as a number is
		// treated as invalid here.
		int num = StringUtil.StrTrimInt(servicegohome_number_change.getText()
				.toString().trim());
		if (num < 1) {
			// 数量不合法
			ToastUtil.showToast(getString(R.string.check_login_num));
			return;
		} else if (num > 100) {
			ToastUtil.showToast(getString(R.string.check_login_num_beyond));
			return;
		}

		// The displayed value is "yyyy-MM-dd HH:mm" as built in onClickCallBack; ":00" adds
		// seconds before the date check. The toString and trim calls apply only to the literal.
		if (!TimeUtil.getInstance().afterToday(
				servicegohome_time_change.getText() + ":00".toString().trim(),
				null)) {
			ToastUtil.showToast(getString(R.string.check_login_time_limit));
			return;
		}

		String address = StringUtil.StrTrim(servicegohome_add_change.getText()
				.toString().trim());
		if ("".equals(address)) {
			ToastUtil.showToast(getString(R.string.sc_deliver_add_notnull));
			return;
		}
		String linkman = StringUtil.StrTrim(servicegohome_linkman_change
				.getText().toString().trim());
		if ("".equals(linkman)) {
			ToastUtil.showToast(getString(R.string.sc_deliver_add_linkman));
			return;
		}
		String phonenumber = servicegohome_phone_change.getText().toString()
				.trim();
		if (!StringUtil.checkMobileNumber(phonenumber)) {
			// 手机号不合法
			ToastUtil.showToast(getString(R.string.check_login_phone));
			return;
		}

		// The type code i, the quantity and the same seconds-padded time are sent together with
		// the product's id and price.
		ServiceRequestBean sendBean = new ServiceRequestBean(407,
				GlobeConfig.getUserId(), product.getId().intValue(), product.getPrice().floatValue(),
				i, num,servicegohome_time_change.getText()+":00".toString().trim(),
				linkman,
				servicegohome_phone_change.getText().toString().trim(),
				address, servicegohome_remark_change.getText().toString()
						.trim());
		RequestAPIUtil.requestAPI(this, sendBean, CommonResponseBean.class,
				true, 407);
	}

	@Override
	public void initData() {
		// Runs twice when the product is fetched: once at creation without a product, and again
		// after the 507 response, which also resets the time to now and the type label to the
		// first entry.
		if (product != null) {
			servicegohome_goods_texttitle.setText(product.getName());// 服务名称
			servicegohome_goods_textprice.setText(product.getDiscount() + "");// 优惠价
			ImageLoaderUtil.display(WAPI.urlFormatRemote(product.getImage()),
					servicegohome_goods_ima, R.drawable.default_image);
		}
		servicegohome_time_change.setText(TimeUtil.getInstance()
				.getStandardDate(
						getResources().getString(R.string.time_format_16)));
		// 服务类型列表
		typeArray = getResources()
				.getStringArray(R.array.servicegohome_type);
		servicegohome_type_change.setText(typeArray[0]);
	}

	@Override
	public void setListener() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code (1, from skipForResult) and the result code 1 must match before
		// the returned address is used.
		if (1 == requestCode && 1 == resultCode) {
			Bundle b = data.getExtras(); // data为地址列表回传的Intent
			if (b != null) {
				b.getBoolean("del", false);
				// The chosen delivery address fills the contact name, mobile and address fields,
				// overwriting anything typed.
				DeliverBean db = (DeliverBean) b.getSerializable("data");
				if (db != null) {
					servicegohome_linkman_change.setText(db.getName());
					servicegohome_phone_change.setText(db.getMobile());
					servicegohome_add_change.setText(db.getAddress());
				}
			}
		}
	}

	@Override
	public void onClickCallBack(Bundle data) {
		// Type 1 comes from the date-time dialog and type 2 from the service-type list; other
		// types are ignored.
		switch (data.getInt("type")) {
		case 1:
			int year = data.getInt("year");
			int month = data.getInt("month");
			int day = data.getInt("day");
			int hour = data.getInt("hour");
			int minute = data.getInt("minute");
			sb = new StringBuffer();
			sb.append(year);
			sb.append("-");

			// Month and day are zero-padded, so month 3 and day 7 give "03" and "07".
			String sMonth = StringUtil.formatnum(month, "00");
			sb.append(sMonth);
			sb.append("-");

			String sDay = StringUtil.formatnum(day, "00");
			sb.append(sDay);

			// Only the date part is checked; a day that is not after today keeps the previous
			// value and shows a toast.
			if (!TimeUtil.getInstance().afterToday(sb.toString(), null)) {
				ToastUtil
						.showToast(getString(R.string.check_login_time_limit));
				break;
			}

			sb.append(" ");

			// Hour and minute are also padded: 9 and 5 give "09:05", producing e.g. "yyyy-MM-dd
			// 09:05".
			String s = String.format("%02d", hour);
			sb.append(s + ":");

			sb.append(StringUtil.formatnum(minute, "00"));

			servicegohome_time_change.setText(sb.toString());

			setTitle(sMonth + "/" + sDay);
			sb.setLength(0);
			break;
		case 2:
			servicegohome_type_change.setText(data.getString("name"));
			// The type code follows the chosen label's text; a label matching neither string
			// leaves i unchanged.
			if ("个人".equals(servicegohome_type_change.getText().toString()
					.trim())) {
				// 个人
				i = 1;
			} else if ("企业".equals(servicegohome_type_change.getText()
					.toString().trim())) {
				i = 2;
			}
			break;
		}
	}

	@Override
	public <T> void onSuccessCallBack(T result, String where) {
		super.onSuccessCallBack(result, where);
		// A successful booking shows a confirmation whose OK button closes this screen.
		if (where.endsWith(String.valueOf(407))) {

			CommonResponseBean bean = (CommonResponseBean) result;

			DialogUtil
					.confirmDialog(this,
							getString(R.string.sc_order_submit_success),
							getString(R.string.basic_confirm), "",
							new DialogUtil.ConfirmDialog() {

								@Override
								public void onOKClick(Bundle data) {
									ServiceGoHomeActivity.this.finish();
								}

								@Override
								public void onCancleClick() {
								}
							}).show();
		} else if (where.endsWith(String.valueOf(507))) {
			// The fetched product is shown by running initData again; a null product leaves the
			// product fields empty.
			product = ((ProductResponseBean) result).getProduct();
			initData();
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String where) {
		super.onFailureCallBack(failureMsg, where);
		// Only a failed booking reports an error here.
		if (where.endsWith(String.valueOf(407))) {
			ToastUtil.showToast(getString(R.string.submit_fail));
		}
	}
}
