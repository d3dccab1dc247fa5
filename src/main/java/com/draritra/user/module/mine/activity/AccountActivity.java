/*
 * Shows the logged-in user's phone number and nickname from GlobeConfig and sends each row to its
 * editing screen, the address list, or log-out. The phone and nickname screens are started for a
 * result with request code 100. The labels are reread only when one of them returns result code
 * 101, which BundNewPhoneActivity sets after a successful change. Log-out broadcasts an exit
 * signal, clears the stored login and opens the login screen.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.login.activity.LoginActivity;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.shop.activity.ShopAddressListActivity;

/**
* 我的帐户
 */
public class AccountActivity extends BaseActivity {
    /**账号条目*/
    private RelativeLayout rel_account;
    /**登录密码条目*/
    private RelativeLayout rel_password;
    /**收货地址条目*/
    private RelativeLayout rel_address;
    /**帐号详情*/
    private TextView tv_account_detail;
    /**用户名详情*/
    private TextView tv_username_detail;
    /**退出登录*/
    private Button btn_exit;
    /** 用户名称 **/
    private RelativeLayout rel_username;
   /** 修改手机号码请求码*/
	final private int ACCOUNT_PHONE_REQUEST_CODE = 100;
	/** 修改手机号码响应码*/
	final private int ACCOUNT_PHONE_RESPONSE_CODE = 101;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initTitle();
		initView();
		initData();
		setListener();
    }

    @Override
    public void initTitle() {
    	setTitleLeftBlue();
		setTitle(getResources().getString(R.string.mine_info));
    }

    @Override
    public void initView() {
        rel_account = (RelativeLayout)findViewById(R.id.rel_account);
        rel_username = (RelativeLayout) findViewById(R.id.rel_username);
        rel_password = (RelativeLayout) findViewById(R.id.rel_password);
        rel_address = (RelativeLayout) findViewById(R.id.rel_address);
        tv_account_detail = (TextView) findViewById(R.id.tv_account_detail);
        tv_username_detail = (TextView) findViewById(R.id.tv_username_detail);
        btn_exit = (Button) findViewById(R.id.btn_exit);
    }

    @Override
    public void initData() {
        takeInfo();
    }

    @Override
    public void setListener() {
        rel_account.setOnClickListener(this);
        rel_username.setOnClickListener(this);
        rel_password.setOnClickListener(this);
        rel_address.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
    }

    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rel_account:// 账号
			Bundle bundle = new Bundle();
			// The current number is read from the label itself, so it matches the last takeInfo
			// call; it is passed under "phone" for display on the next screen.
			bundle.putString("phone", StringUtil.StrTrim(tv_account_detail.getText().toString().trim()));
			this.skipForResult(BundNewPhoneActivity.class, bundle,ACCOUNT_PHONE_REQUEST_CODE);
			break;
		case R.id.rel_username://昵称
			// Uses the same request code as the phone screen, so a 101 result from this screen
			// also refreshes the labels.
			this.skipForResult(MineInformationActivity.class, ACCOUNT_PHONE_REQUEST_CODE);
			break;
		case R.id.rel_password://密码
			Bundle bundle1 = new Bundle();
			bundle1.putString("phone", StringUtil.StrTrim(tv_account_detail.getText().toString().trim()));
			// Started without a result, so nothing on this screen is refreshed when it returns.
			this.skip(MendPasswordActivity.class, bundle1, false);
			break;
		case R.id.rel_address:// 地址管理
			this.skip(ShopAddressListActivity.class, false);
			break;
		case R.id.btn_exit:
			this.logOut();
			break;
		default:
			break;
		}
	}
    
    @Override
   	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
   		super.onActivityResult(requestCode, responseCode, data);
   		// Both codes must match; any other result code, such as a cancel, leaves the labels as
   		// they are.
   		if (requestCode == ACCOUNT_PHONE_REQUEST_CODE
   				&& responseCode == ACCOUNT_PHONE_RESPONSE_CODE) {
   			takeInfo();
   		}
	}
    
    /**
     * 退出登录
     */
    private void logOut() {
		// The exit broadcast goes out before the stored login is cleared. Any exception in these
		// steps is only printed, so the login screen below is opened in every case.
		try {
			Intent intent2 = new Intent("recevied_exit");
			LocalBroadcastManager
					.getInstance(getApplicationContext())
					.sendBroadcast(intent2);
			GlobeConfig.logout();
			DataModule.getInstance().setLoginStatus(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.skip(LoginActivity.class, true);
	}

    /**
     * 显示个人信息
     */
    private void takeInfo() {
    	// Reads the cached user each time, so after BundNewPhoneActivity saves the new user the
    	// labels show the changed number.
    	UserBean user = GlobeConfig.getUser();
    	tv_account_detail.setText(StringUtil.StrTrim(user.getMobile()));
    	tv_username_detail.setText(StringUtil.StrTrim(user.getNickName()));
    }
}
