/*
 * Changes the user's phone number in two requests. Tapping the send label checks the new number
 * and asks for a verification code (tag 103); on success a 60-second countdown disables the label.
 * Tapping the finish button checks the number and the typed code, then sends them with the user id
 * (tag 205). The returned user replaces the stored login, and the screen closes with result code
 * 101, which AccountActivity uses to refresh its labels. The old number is only displayed and
 * comes from the "phone" entry of the "data" bundle.
 */
package com.draritra.user.module.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.module.login.response.LoginResponseBean;
import com.draritra.user.module.mine.request.BindMobileRequestBean;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.register.request.SendVerifyRequestBean;
import com.draritra.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Management.BaseManagment;

import java.util.Locale;

/**
* 修改手机号
 */
public class BundNewPhoneActivity extends BaseActivity {
	/** 原手机号码 **/
	private TextView tv_old_phone;
	/** 新手机号 **/
	private TextView et_phone;
	/** 重新发送验证码 **/
	private TextView tv_message;
	/** 验证码 **/
	private ClearEditText et_message;
	/**修改手机号**/
	private Button btn_mend;
	/**验证码**/
	private String verify = "";
	/** 手机号码 **/
	private String mobile = "";
	
	/**
	 * Length of the resend lock in seconds; count starts here and is rewritten on every tick.
	 */
	private final static int COUNTDOWN_TIME = 60;

	/** 倒计时 **/
	private CountDownTimer countDownTimer;
	/** 当前计时时间 **/
	private int count = COUNTDOWN_TIME;
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundnewphone);
        initTitle();
		initView();
		initData();
		setListener();
    }

    @Override
    public void initTitle() {
    	setTitle(getResources().getString(R.string.change_phone));
		setTitleLeftBlue();
    }

    @Override
    public void initView() {
        tv_old_phone = (TextView) findViewById(R.id.tv_old_phone);
        et_phone = (TextView) findViewById(R.id.et_phone);
        et_message = (ClearEditText) findViewById(R.id.et_message);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_mend = (Button) findViewById(R.id.btn_mend);
    }

    @Override
    public void initData() {
    	// The caller's extras come in a bundle stored under "data"; without it the old-number
    	// label is left unchanged.
    	Bundle bundle = getIntent().getBundleExtra("data");
    	if (bundle != null) {
			tv_old_phone.setText(StringUtil.StrTrim(bundle.getString("phone")));
		}
    }

    @Override
    public void setListener() {
        btn_mend.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_message:// 发送验证码
			String phone = StringUtil.StrTrim(et_phone.getText().toString());
			// An invalid number shows a warning and no request is sent, so the countdown never
			// starts.
			if (StringUtil.checkMobileNumber(phone)) {
				this.requestSendVerify(phone);
			} else {
				ToastUtil.showToast(getResources().getString(R.string.regist_warn));
			}
			break;
		case R.id.btn_mend:// 完成
			if (checkInfo()) {
				this.requestBindMobile();
			}
			break;
		default:
			break;
		}
	}
    
    @SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(103))) {// 获取验证码
			SendVerifyResponseBean response = (SendVerifyResponseBean)t;
			// The code returned by the server is kept here, but checkInfo replaces it with what
			// the user typed before the bind request.
			verify = response.getVerify();
			ToastUtil.showToast(getString(R.string.regist_sended_vcode));
			// 开启定时器
			startTimer();
		} else if(tag.endsWith(String.valueOf(205))){//修改手机号返回
			LoginResponseBean response = (LoginResponseBean)t;
			UserBean user = response.getUser();
			// The stored login is replaced only when a user comes back; result code 101 is set and
			// the screen closes either way.
			if (user != null) {
				GlobeConfig.logout();
				DataModule.getInstance().saveLoginedUserInfo(user);
			}
			// 101 matches ACCOUNT_PHONE_RESPONSE_CODE in AccountActivity, which then rereads the
			// user.
			this.setResult(101);
			this.finish();
		}
	}

	/**
	 * 
	 * 请求发送验证码
	 * 
	 * @param phoneNo 手机号码
	 */
	private void requestSendVerify(String phoneNo) {
		SendVerifyRequestBean sendBean = new SendVerifyRequestBean();
		sendBean.setMobile(phoneNo);
		sendBean.setType("1");
		DDoctorRequestHttp request = new DDoctorRequestHttp(SendVerifyResponseBean.class);
		request.setJsonObject(sendBean);
		request.setCallBack(this);
		request.setTag(103);
		BaseManagment.perHttpJsonRequest(request, this);
	}
	
	
	/**
	 * 请求修改手机号
	 */
	private void requestBindMobile(){
		BindMobileRequestBean sendBean = new BindMobileRequestBean();
		// mobile and verify are the values checkInfo stored just before this call.
		sendBean.setMobile(mobile);
		sendBean.setVerify(verify);
		sendBean.setUserId(GlobeConfig.getUserId());
		DDoctorRequestHttp request = new DDoctorRequestHttp(LoginResponseBean.class);
		request.setJsonObject(sendBean);
		request.setCallBack(this);
		request.setTag(205);
		BaseManagment.perHttpJsonRequest(request, this);
	}
	
	/**
	 * 更新发送按钮文本内容
	 * 
	 * @param isResend 是否恢复为可重新发送状态
	 */
	private void updateSendButtonText(boolean isResend) {
		if (isResend) {
			tv_message.setText(getResources().getString(R.string.regist_click_code));
			tv_message.setEnabled(true);
		} else {
			// Example: count 45 shows "45秒后可重发" and keeps the label disabled until onFinish
			// restores it.
			String text = String.format(Locale.CHINESE, "%d秒后可重发", count);
			tv_message.setText(text);
			tv_message.setEnabled(false);
		}
	}

	/**
	 * 启动定时器
	 */
	private void startTimer() {
		// Runs for 60 000 ms and ticks every 990 ms, rewriting the label text on each tick.
		countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000L, 990) {

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// Integer division truncates, so 45 300 ms left gives 45 seconds; the % 60 keeps
				// count between 0 and 59.
				long seconds = leftTimeInMilliseconds / 1000;
				count = (int) (seconds % 60);
				updateSendButtonText(false);
			}
			
			@Override
			public void onFinish() {
				updateSendButtonText(true);
			}
		};
		countDownTimer.start();
	}
	
	/**
	 * 验证验证码和手机号码格式正确性
	 * 
	 * @return 是否通过验证
	 */
	private boolean checkInfo() {
		boolean isOk = false;
		// Stored in the field so requestBindMobile sends the same number that was checked here.
		mobile = et_phone.getText().toString();
		if (!(StringUtil.checkMobileNumber(mobile))) {
			ToastUtil.showToast(getString(R.string.check_login_phone));
		} else {
			String thisverify = StringUtil.StrTrim(et_message.getText());
			// An empty code after StrTrim is rejected with a toast, and no request is sent.
			if (thisverify.equals("")) {
				ToastUtil.showToast(getString(R.string.regist_code));
			} else {
				// Overwrites the code from the 103 response, so the bind request carries the
				// user's own entry.
				verify = thisverify;
				isOk = true;
			}
		}
		return isOk;
	}
    
}
