package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.mine.bean.AboutBean;
import com.draritra.user.module.mine.response.ClientAboutResponseBean;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

/**
 * 关于  界面
 *
 */
public class AboutUsActivity extends BaseActivity {
	/** 客服电话 **/
	private Button btn_service;
	/** 版本号  **/
	private TextView tv_version;
	/** 信息**/
	private TextView tv_info;
	/** 版权信息 **/
	private TextView aboutus_copyright;
	
	/**
	 * Service number from the 106 response; while it is null or empty the button falls back to
	 * R.string.serviceNum.
	 */
	private String clientServiceMobie;
	/**
	 * Time of the first tap in the current burst; index counts the taps after it, and both are
	 * used by the version-tap counter in onClick.
	 */
	private long firstTime= 0;
	private int index = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initTitle();
		initView();
		initData();
		setListener();
		// 获取“关于”信息
        requestGetAboutInfo();
    }

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
    @Override
	public void initTitle() {
    	setTitleLeftBlue();
		setTitle(getString(R.string.mine_setting_aboutus));
	}

	@Override
	public void initView() {
		btn_service = (Button) findViewById(R.id.aboutus_btn_service);//客服电话
		tv_version = (TextView) findViewById(R.id.aboutus_tv_version);//版本号
		tv_info = (TextView) findViewById(R.id.tv_info);
		aboutus_copyright = (TextView) findViewById(R.id.aboutus_copyright);//版权信息
	}

	@Override
	public void initData() {
	    tv_version.setText(String.format(getString(R.string.format_version), GlobeConfig.getVersion(this)));
	}

	@Override
	public void setListener() {
		btn_service.setOnClickListener(this);
		tv_version.setOnClickListener(this);
	}
	
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(106))) {
			ClientAboutResponseBean response = (ClientAboutResponseBean)t;
			AboutBean aboutBean = response.getAbout();
			// A response without an about object leaves the views and the number unchanged.
			if (aboutBean != null) {
				
				clientServiceMobie = StringUtil.StrTrim(aboutBean.getService());
				tv_info.setText(StringUtil.StrTrim(aboutBean.getInfo()));
				aboutus_copyright.setText(StringUtil.StrTrim(aboutBean.getCopyright()));
			}
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);
	}
	
    /**
     * 请求获取“关于”中用来展示的信息
     */
    private void requestGetAboutInfo() {
        // The user id is sent with code 106, and the same code is the tag that onSuccessCallBack
        // matches.
        CommonRequestBean clientBean = new CommonRequestBean(106, GlobeConfig.getUserId(), 0);
        RequestAPIUtil.requestAPI(this, clientBean, ClientAboutResponseBean.class, true, Integer.valueOf(106));
        
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.aboutus_tv_version:
			long secondTime = System.currentTimeMillis();
			// The window is measured from the first tap only. Example: taps at 0, 400, 800, 1200
			// and 1600 ms give index 0, 1, 2, 3 and 4, and the toast appears on the fifth tap; a
			// tap more than 2000 ms after the first starts a new burst.
			if (secondTime - firstTime <= 2000) {
				index ++;
			}else {
				index = 0;
				firstTime = secondTime;
			}
			if (index == 4) { // 连续快速点击时弹出当前渠道ID
				ToastUtil.showToast(getResources().getString(R.string.channelID), 1);
				index = 0;
				// Setting firstTime back to 0 makes the next tap start a fresh burst.
				firstTime = 0;
			}
			break;
		case R.id.aboutus_btn_service:
			if (TextUtils.isEmpty(clientServiceMobie)) {
				clientServiceMobie = getString(R.string.serviceNum);
			}
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ clientServiceMobie));
			// FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
