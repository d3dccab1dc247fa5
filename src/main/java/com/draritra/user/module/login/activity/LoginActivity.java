/*
 * Login screen that offers three ways in: phone number with password, QQ, and WeChat. Button
 * clicks go through onClick, and the phone-and-password path first validates the input with
 * checkInfo before sending the request. QQ either reuses a valid session or signs in through
 * BaseIuiListener, which stores the token and expiry and then sends the quick-login request. Both
 * login requests report back through onSuccessCallBack and onFailureCallBack, where each reply is
 * matched by the suffix of its tag. On success the user and car are saved in DataModule and the
 * app moves to the main tabs. Screens started for a result hand a phone number back through
 * onActivityResult.
 */
package com.draritra.user.module.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.constant.RequestCode;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ThirdPartyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.common.view.ResLoader;
import com.draritra.user.module.login.request.LoginRequestBean;
import com.draritra.user.module.login.request.QuickLoginRequestBean;
import com.draritra.user.module.login.response.LoginResponseBean;
import com.draritra.user.module.login.util.LoginDataUtil;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.register.activity.FindBackPwdStepActivity;
import com.draritra.user.module.register.activity.RegistPhoneActivity;
import com.draritra.user.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.testin.agent.TestinAgent;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	/**
	 * Filled only by checkInfo and read by requestLogin, so checkInfo must run first or stale or
	 * null values would be sent.
	 */
	private String mobile;
	private String password;
	private Button loginBtn;
	private ClearEditText edit_username = null;
	private ClearEditText edit_password = null;
	private TextView login_register;
	private ImageButton ibtn_qq;
	private ImageButton ibtn_weixin;
	/**
	 * Private preferences file "loginName", opened in initView; doComplete writes the nickname
	 * into it.
	 */
	private SharedPreferences mSharedPareFerces;
	private TextView tvNewpwd;
	//腾讯用户信息
	private String nickname;
	private SharedPreferences.Editor edit;
	//记录快捷登录类型:1微信；2QQ
	private int quickLoginType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitle();
		initView();
		initData();
		setListener();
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
		setTitle(getResources().getString(R.string.login));
	}

	@Override
	public void initView() {
		loginBtn = (Button) findViewById(R.id.login_btn);
		login_register = (TextView) findViewById(R.id.login_register);
		ibtn_qq = (ImageButton) findViewById(R.id.ibtn_qq);
		ibtn_weixin = (ImageButton) findViewById(R.id.ibtn_weixin);
		edit_username = (ClearEditText) findViewById(R.id.edittext_username);
		edit_password = (ClearEditText) findViewById(R.id.edittext_password);
		tvNewpwd = (TextView) findViewById(R.id.login_tv_newpwd);
		mSharedPareFerces = getSharedPreferences("loginName", MODE_PRIVATE);
		
	}

	@Override
	public void initData() {
		edit_username.setClearDrawable(ResLoader.Drawable(this, R.drawable.close_white));
		edit_password.setClearDrawable(ResLoader.Drawable(this, R.drawable.close_white));
	}

	@Override
	public void setListener() {
		loginBtn.setOnClickListener(this);
		login_register.setOnClickListener(this);
		ibtn_qq.setOnClickListener(this);
		ibtn_weixin.setOnClickListener(this);
		tvNewpwd.setOnClickListener(this);
		
		// Whenever the phone field is emptied, the password field is cleared as well, so a
		// password is never left behind without a matching number.
		edit_username.addTextChangedListener(new  TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s!=null){
					if(TextUtils.isEmpty(s.toString())){
						edit_password.setText("");
					}
					
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// checkInfo stores the trimmed phone and password in the fields, and requestLogin
			// reads them right after.
			if (checkInfo()) {
				requestLogin();
			}
			break;
		case R.id.login_tv_newpwd:
			skipForResult(FindBackPwdStepActivity.class,null,RequestCode.FINDBACKPW_REQUEST_CODE1);
			break;
		case R.id.login_register:
			// The shared map is cleared and this activity is put under key "104" before the
			// registration screen opens.
			DataModule.getInstance().registerInfoMap.clear();
			DataModule.getInstance().registerInfoMap.put(String.valueOf(104), this);
			skipForResult(RegistPhoneActivity.class,null,RequestCode.REGISTPHONE_REQUEST_CODE);
			break;
		case R.id.ibtn_qq:
			quickLoginType=2;
			// This activity is added under key "101" without clearing the map first, and the
			// WeChat path does the same.
			DataModule.getInstance().registerInfoMap.put(String.valueOf(101), this);
			// With no valid Tencent session, a login with scope "all" runs and its result goes to
			// BaseIuiListener; with a valid session, the stored open id is sent straight to the
			// quick login.
			if (!ThirdPartyUtil.getTencent(getApplicationContext()).isSessionValid()) {
				ThirdPartyUtil.getTencent(getApplicationContext()).login(baseContext, "all", BaseIuiListener);
			} else {
				requestQuickLogin(DataModule.getInstance().getTencentOpenId(),quickLoginType);
			}
			break;
		case R.id.ibtn_weixin:
			// The auth request is sent only if the WeChat app is installed; otherwise a toast is
			// shown and quickLoginType keeps its old value. The static currentAction is set before
			// the request goes out.
			if(ThirdPartyUtil.getWechat(getApplicationContext(), true).isWXAppInstalled()){
				quickLoginType=1;
				DataModule.getInstance().registerInfoMap.put(String.valueOf(101), this);
				WXEntryActivity.currentAction = 1;
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";// 此处固定填写,详情参考微信sdk开发文档
				req.state = "com.draritra.user";// 此处固定填写,详情参考微信sdk开发文档
				ThirdPartyUtil.getWechat(getApplicationContext(), true).sendReq(req);
			}else{
				ToastUtil.showToast(getString(R.string.wx_install_first));
			}			
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		// Tags are matched by suffix: 202 is the password login and 20103 the quick login; both
		// answer with the same LoginResponseBean and log in the same way.
		if (tag.endsWith(String.valueOf(202)) || tag.endsWith(String.valueOf(20103))) {// 登录
			LoginResponseBean resp = (LoginResponseBean) t;
			UserBean user = resp.getUser();
			UserCarBean userCar = resp.getUserCar();
			// With a null user nothing is saved, but the login status is still set to true and the
			// app still moves to the main tabs.
			if (user != null) {
				TestinAgent.setUserInfo("" + resp.getId());
				DataModule.getInstance().saveLoginedUserInfo(user);
				DataModule.getInstance().saveUserCar(userCar);
				MyUtil.showLog("登录成功", user.getName());
			}
			DataModule.getInstance().setLoginStatus(true);
			skip(MainTabActivity.class, true);
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		// Failures for any other tag are ignored here and show no message.
		if (tag.endsWith(String.valueOf(202))) {// 登录
			ToastUtil.showToast(failureMsg);
		}
		if (tag.endsWith(String.valueOf(20103))) {// 快捷登录
			ToastUtil.showToast(failureMsg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled screen, leaves both fields as they
		// are.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Only REGISTPHONE_REQUEST_CODE and FINDBACKPW_REQUEST_CODE1 are started in this class.
		// Every listed code refills the phone field from the returned "data" bundle and clears
		// the password.
		case RequestCode.REGISTPHONE_REQUEST_CODE: //从注册界面返回
		case RequestCode.REGISTINFO_REQUEST_CODE:
		case RequestCode.REGISTPHOTO_REQUEST_CODE:
		case RequestCode.FINDBACKPW_REQUEST_CODE1:
		case RequestCode.FINDBACKPW_REQUEST_CODE2:
			if(data!=null){
				Bundle b = data.getBundleExtra("data");
				if(b!=null){
					// If the bundle has no "mobile" entry, the default "" is trimmed and set,
					// which empties the phone field and, through the watcher, the password too.
					String mobile = StringUtil.StrTrim(b.getString("mobile",""));
					edit_username.setText(mobile);
					edit_password.setText("");
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 登录
	 */
	private void requestLogin() {
		// The same value 202 is given to the bean and used as the callback tag that
		// onSuccessCallBack matches.
		LoginRequestBean sendBean = new LoginRequestBean(202, mobile, password);
		RequestAPIUtil.requestAPI(this, sendBean, LoginResponseBean.class, true, 202);
	}

	/**
	 * 快捷登录
	 */
	private void requestQuickLogin(String quickLoginId,int quickLoginType) {
		// Sends the channel and the device UUID from GlobeConfig along with the third-party id and
		// type.
		QuickLoginRequestBean sendBean = new QuickLoginRequestBean(quickLoginId, quickLoginType, GlobeConfig.getChannel(), GlobeConfig.getUUID(this));
		RequestAPIUtil.requestAPI(this, sendBean, LoginResponseBean.class, true, 20103);
	}

	/***
	 * 输入校验
	 */
	private boolean checkInfo() {
		// The phone is checked first, so the password is not read while the number is invalid. The
		// password only has to be non-empty after trimming, so "  " fails while "a" passes.
		mobile = edit_username.getText().toString().trim();
		if (!StringUtil.checkMobileNumber(mobile)) {
			ToastUtil.showToast(getString(R.string.login_check_phone));
			return false;
		}

		password = edit_password.getText().toString().trim();
		if (password.length() < 1) {
			ToastUtil.showToast(getString(R.string.login_check_pwd));
			return false;
		}
		return true;
	}
	
	/**
	 * Receives the result of the QQ login started in onClick.
	 */
	private IUiListener BaseIuiListener = new IUiListener() {
		@Override
		public void onError(UiError e) {
			ToastUtil.showToast(e.errorMessage);
		}
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
			// access_token 不写入日志
			MyUtil.showLog("快捷登录返回数据",values.optString("openid"));
			String expires_in = values.optString("expires_in");//access_token有限期，秒
			QQToken qqToken = ThirdPartyUtil.getTencent(getApplicationContext()).getQQToken();
			UserInfo info = new UserInfo(getApplicationContext(), qqToken);
			// The user-info callback sets the nickname field. getInt("ret") and
			// getString("gender") throw if those keys are missing, and since the catch is empty,
			// nickname then stays unchanged.
			info.getUserInfo(new IUiListener() {
				@Override
				public void onError(UiError error)
				{
				}
				@Override
				public void onComplete(final Object response)
				{
					if (response == null)
						return;
					try {
						JSONObject json = (JSONObject) response;
						json.getInt("ret");
						System.out.println("json=" + String.valueOf(json));
						nickname = json.getString("nickname");
						json.getString("gender");
						MyUtil.showLog("NICKNAME", nickname);
						ToastUtil.showToast(nickname);
					} catch (Exception e) {
					}
				}
				@Override
				public void onCancel()
				{
				}
			});
			
			// Writes whatever value the nickname field holds at this moment.
			edit = mSharedPareFerces.edit();
			edit.putString("nickname", nickname);
			edit.commit();
			
			//存储access_token和openid
			if("".equals(expires_in)) expires_in="0";
			// expires_in is in seconds, and an empty value becomes "0". For example, "3600" gives
			// the current time plus 3,600,000 ms. A value that is not a number makes
			// Long.parseLong throw NumberFormatException.
			long expiresTime = System.currentTimeMillis() + (Long.parseLong(expires_in) * 1000);
			// The openid, the computed expiry and the token are saved first, then the quick login
			// is sent with the same openid and the quickLoginType set in onClick.
			LoginDataUtil.getInstance().saveTencentQuickLoginInfo(values.optString("openid"), expiresTime, values.optString("access_token"));
			requestQuickLogin(values.optString("openid"),quickLoginType);
		}

		@Override
		public void onCancel() {
			// Cancelling the QQ login only shows a toast, and no request is sent.
			ToastUtil.showToast(getString(R.string.login_canceled));
		}
	};
}
