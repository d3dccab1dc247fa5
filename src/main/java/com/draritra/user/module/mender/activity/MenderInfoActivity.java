/*
 * Shows a technician's details from the MenderBean passed under "data" inside the intent's "data"
 * bundle, with no network request; the views stay unfilled if the bundle or bean is missing.
 */
package com.draritra.user.module.mender.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.MenderBean;

/**
 * 技师资料页面
 * 
 */
public class MenderInfoActivity extends BaseActivity {

	private ImageView img_photo;
	private TextView tv_name, tv_level, tv_info, tv_address,tv_work,tv_decribe;

	private MenderBean mender;
	/**
	 * Shows the certificate image loaded at the end of initData.
	 */
	private ImageView image;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mender_info);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
	}
	@Override
	public void initView() {
		img_photo = (ImageView) findViewById(R.id.img_photo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_work = (TextView) findViewById(R.id.tv_work);
		tv_decribe = (TextView) findViewById(R.id.tv_decribe);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_address = (TextView) findViewById(R.id.tv_address);
		image=(ImageView)findViewById(R.id.imgage);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			mender = (MenderBean) bundle.getSerializable("data");
			if (mender != null) {
				ImageLoaderUtil.displayRounded(
						WAPI.urlFormatRemote(StringUtil.StrTrim(mender.getImage())),
						img_photo, 150, R.drawable.default_head_man);
				tv_name.setText(StringUtil.StrTrim(mender.getName()));
				// Builds a comma-joined summary: age only when positive, sex 1 as 男 and any other
				// value as 女, working years, then work type.
				String info = "";
				if (StringUtil.StrTrimInt(mender.getAge()) > 0) {
					info = StringUtil.StrTrimInt(mender.getAge()) + "岁";
				}
				if (StringUtil.StrTrimInt(mender.getSex()) == 1) {
					info = info + ",男";
				} else {
					info = info + ",女";
				}
				int workage = StringUtil.StrTrimInt(mender.getWorkingYears());
				info = info + "," + workage + "年工龄";
				int workKind = StringUtil.StrTrimInt(mender.getWorkType());
				// Work types start at 6 in the work_kinds array: with age 30, sex 1, 5 working
				// years and workType 7 the text is "30岁,男,5年工龄," followed by work_kinds[1]. Values
				// below 6 give 无.
				if (workKind >= 6) {
					String[] strs = getResources().getStringArray(
							R.array.work_kinds);
					info = info + "," + strs[workKind - 6];
				} else {
					info = info + ",无";
				}
				tv_info.setText(info);
				// A blank address falls back to a fixed placeholder text.
				if ("".equals(StringUtil.StrTrim(mender.getAddress()))) {
					tv_address.setText("暂时未提供地址");
				} else {
					tv_address.setText(StringUtil.StrTrim(mender.getAddress()));
				}
				tv_level.setText(StringUtil.StrTrim(mender.getLevelName()));
				tv_work.setText(StringUtil.StrTrim(mender.getWorkExperience()));
				tv_decribe.setText(StringUtil.StrTrim(mender.getRepairBrand()));
				ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(mender.getCertificateImg())),image, R.drawable.default_image);
			}
		}
	}

	@Override
	public void setListener() {

	}

}
