/*
 * Shows one repair shop's details. onCreate binds the views and reads the shop id and service type
 * passed in the "data" bundle. It then sends request 402 for that shop. When the reply arrives,
 * onSuccessCallBack stores the shop in factory and fills the photo, badge, counts, address and
 * service texts. Until then factory is null and onClick ignores taps; afterwards each row opens a
 * map, the dialer, or a sub-page that receives the shop with the mender and repair totals and the
 * service type.
 */
package com.draritra.user.module.conserve.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.conserve.request.FactoryShopRequestBean;
import com.draritra.user.module.conserve.response.FactoryShopResponseBean;
import com.draritra.user.module.pub.activity.BaiDuMapActivity;
import com.draritra.user.module.pub.util.RequestAPIUtil;

/**
 * description：店铺详情
 * 
 */
public class StoreDetailActivity extends BaseActivity {
	private ImageView img_photo;// 照片
	private ImageView img_improve;// 认证图标
	private TextView tv_name;// 名称
	private TextView tv_score;// 评分
	private TextView tv_mender_num;// 工人数
	private TextView tv_mend_num;// 维修量
	/**
	 * Repair count from the reply, kept as an int so onClick can pass it on as "totalRepair"; it
	 * stays 0 until the reply arrives.
	 */
	private int totalRepair;
	private LinearLayout linear_score;// 评分
	private LinearLayout linear_mender_num;// 工人数
	private LinearLayout linear_mend_num;// 维修量
	/**
	 * Mender count from the reply, passed on by onClick as "totalMender" in the same way.
	 */
	private int totalMender;
	private LinearLayout in_address;// 地址
	private TextView tv_address;
	private LinearLayout in_phone;// 手机号码
	private LinearLayout in_project;// 服务项目
	private LinearLayout in_team;// 维修团队
	private LinearLayout in_evaluate;// 服务评价
	private TextView tv_liuc;// 服务流程
	private TextView tv_js;// 服务介绍
	private TextView tv_fanw;// 服务范围
	private TextView tv_evaluate;// 列表显示服务评价
	/**
	 * Shop from the 402 reply. It is null until then, which is what onClick checks before using
	 * it.
	 */
	private FactoryShopBean factory;
	/** 店铺id */
	private int factoryShopId;
	/**
	 * Service type from the launch bundle; it is sent with the request and forwarded to each
	 * sub-page.
	 */
	private int serviceType;

	
	/**
	 * The order matters. Views must be bound before setListener attaches to them, and initData
	 * must fill factoryShopId and serviceType before loadingData builds the request from them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		initTitle();
		initView();
		initData();
		setListener();
		loadingData();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitle(getString(R.string.conserve_cdxx));
	}

	@Override
	public void initView() {
		img_photo = (ImageView) findViewById(R.id.img_photo);
		img_improve = (ImageView) findViewById(R.id.img_improve);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_mender_num = (TextView) findViewById(R.id.tv_mender_num);
		tv_mend_num = (TextView) findViewById(R.id.tv_mend_num);

		in_address = (LinearLayout) findViewById(R.id.in_address);
		tv_address = (TextView) in_address.findViewById(R.id.tv_text);
		((ImageView) in_address.findViewById(R.id.image)).setImageResource(R.drawable.shop_gps);

		in_phone = (LinearLayout) findViewById(R.id.in_phone);
		((TextView) in_phone.findViewById(R.id.tv_text)).setText(getString(R.string.store_phone));
		((ImageView) in_phone.findViewById(R.id.image)).setImageResource(R.drawable.shop_phone);

		in_project = (LinearLayout) findViewById(R.id.in_project);
		((TextView) in_project.findViewById(R.id.tv_text)).setText(getString(R.string.store_project));
		in_team = (LinearLayout) findViewById(R.id.in_team);
		((TextView) in_team.findViewById(R.id.tv_text)).setText(getString(R.string.store_team));

		in_evaluate = (LinearLayout) findViewById(R.id.in_evaluate);
		tv_evaluate = (TextView) in_evaluate.findViewById(R.id.tv_text);

		tv_fanw = (TextView) findViewById(R.id.tv_fanw);
		tv_liuc = (TextView) findViewById(R.id.tv_liuc);
		tv_js = (TextView) findViewById(R.id.tv_js);
		linear_score = (LinearLayout) findViewById(R.id.linear_score);
		linear_mender_num = (LinearLayout) findViewById(R.id.linear_mender_num);
		linear_mend_num = (LinearLayout) findViewById(R.id.linear_mend_num);
	}

	@Override
	public void initData() {
		// The extras sit in a nested Bundle under "data", which is how FactoryShopAdapterMy packs
		// them. If the bundle is missing, both ids stay 0. Bundle.getInt also gives 0 for a
		// missing key, so the request then goes out with zeros.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			factoryShopId = StringUtil.StrTrimInt(bundle.getInt("factoryShopId"));
			serviceType = StringUtil.StrTrimInt(bundle.getInt("serviceType"));
		}
	}

	@Override
	public void setListener() {
		in_project.setOnClickListener(this);
		in_team.setOnClickListener(this);
		in_evaluate.setOnClickListener(this);
		in_phone.setOnClickListener(this);
		in_address.setOnClickListener(this);
		linear_score.setOnClickListener(this);
		linear_mender_num.setOnClickListener(this);
		linear_mend_num.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every row reads or passes on the shop, which is set only once the 402 reply has arrived.
		if (factory == null) {
			return;
		}
		// One shared bundle serves every sub-page; only the map row builds its own.
		Bundle bundle = new Bundle();
		bundle.putSerializable("factoryShop", factory);
		bundle.putInt("totalMender", totalMender);
		bundle.putInt("totalRepair", totalRepair);
		bundle.putInt("serviceType", serviceType);
		switch (v.getId()) {
		case R.id.in_address:
			// 位置地图
			Bundle bund = new Bundle();
			// The map page gets only the coordinates and the shop name, not the shared bundle.
			bund.putFloat("latitude", factory.getLatitude());
			bund.putFloat("longitude", factory.getLongitude());
			bund.putString("name", factory.getName());
			skip(BaiDuMapActivity.class,bund, false);
			break;
		case R.id.in_phone:
			// 拨打手机号
			String phone = StringUtil.StrTrim(factory.getPhone());
			// The dialer opens only when the trimmed number passes the mobile or the landline
			// check; any other number shows a toast instead.
			if (StringUtil.checkMobileNumber(phone) || StringUtil.checkTelPhoneNumber(phone)) {
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone));
				// ACTION_DIAL only fills in the dialer, so the user still places the call.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				ToastUtil.showToast("厂店未开通手机号");
			}
			break;
		case R.id.in_project:
			// 服务项目
			skip(FactoryServiceActivity.class,bundle, false);
			break;
		case R.id.in_team:
		// Tapping the mender count opens the same team page as the team row.
		case R.id.linear_mender_num:
			// 维修团队
			skip(FactoryMenderActivity.class,bundle, false);
			break;
		case R.id.in_evaluate:
		// Tapping the score opens the same evaluation page as the evaluation row.
		case R.id.linear_score:
			// 服务评价
			skip(FactoryEvaluateActivity.class,bundle, false);
			break;
		case R.id.linear_mend_num:
			// 维修量
			skip(MendRecordActivity.class,bundle, false);
			break;
		default:
			break;
		}
	}

	/**
	 * description：请求厂店详情
	 */
	private void loadingData() {
		// The number 402 selects the shop-detail request and is also passed as the tag below.
		// onSuccessCallBack acts only on tags ending in "402", so the two numbers must change
		// together or the reply is no longer handled.
		FactoryShopRequestBean send = new FactoryShopRequestBean(
				402, factoryShopId,serviceType);
		RequestAPIUtil.requestAPI(this, send, FactoryShopResponseBean.class,
				true, Integer.valueOf(402));

	}
	

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Replies with any other tag that reach this callback are ignored here.
		if(tag.endsWith(String.valueOf(402))){
			FactoryShopResponseBean response = (FactoryShopResponseBean) t;
			// Replaces any earlier shop, and a non-null value is what lets onClick act on taps.
			factory = response.getFactoryShop();
			ImageLoaderUtil.display(
					WAPI.urlFormatRemote(StringUtil.StrTrim(factory
							.getImg())), img_photo, R.drawable.default_image);
			// The badge shows only when auth is exactly 1; any other value hides it.
			if (StringUtil.StrTrimInt(factory.getAuth()) == 1) {
				img_improve.setVisibility(View.VISIBLE);
			} else {
				img_improve.setVisibility(View.GONE);
			}
			tv_name.setText(StringUtil.StrTrim(factory.getName()));
			tv_score.setText(StringUtil.StrTrim(factory.getTotalScore()));
			totalRepair = StringUtil.StrTrimInt(factory.getTotalRepair());
			totalMender = StringUtil.StrTrimInt(factory.getTotalMender());

			// The counts are kept as ints for onClick and shown via "" + value, so a count of 7
			// displays "7".
			tv_mender_num.setText("" + totalMender);
			tv_mend_num.setText("" + totalRepair);
			// 地址
			tv_address.setText(StringUtil.StrTrim(factory.getAddress()));

			// 服务流程
			tv_liuc.setText(StringUtil.StrTrim(factory.getServiceProcess()));
			// 服务介绍
			tv_js.setText(StringUtil.StrTrim(factory.getInfo()));
			// 服务范围
			tv_fanw.setText(StringUtil.StrTrim(factory.getOperatingRange()));
			// Shows the row label followed by the evaluation total in brackets; a total of 12
			// appends "(12)".
			tv_evaluate
					.setText(getString(R.string.store_evaluate)
							+ "("
							+ StringUtil.StrTrim(factory.getTotalEvaluation())
							+ ")");

			// Debug log of the device position from GlobeConfig and the shop position, separated
			// by "&&&&".
			MyUtil.showLog("经纬度",GlobeConfig.getLatitude()+","+GlobeConfig.getLongitude()+"&&&&"+factory.getLatitude()+","+factory.getLongitude() );
			
			
		}
	}
}
