/*
 * Resets the password for the phone number passed in through the "data" bundle. Tapping the code
 * label sends a verification-code request tagged 103 and starts a 60-second countdown that
 * disables the label. Tapping the submit button validates the inputs and sends an update request
 * tagged 204. Both responses arrive in onSuccessCallBack, which tells them apart by the tag's
 * suffix, and a successful 204 closes the screen. The fields mobile, password and verify are
 * filled by checkInfo and must be set before requestUpdatePassword reads them.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.module.register.request.SendVerifyRequestBean;
import com.draritra.user.module.register.request.UpdatePasswordRequestBean;
import com.draritra.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Management.BaseManagment;

import java.util.Locale;

public class MendPasswordActivity extends BaseActivity {
    /**
     * Countdown length in seconds; it is also the starting value of count and, times 1000, the
     * timer's total run time.
     */
    private static final int COUNTDOWN_TIME = 60;
    private Button   btn_mend;
    private TextView tv_message;
    private TextView et_phone;
    private ClearEditText et_password;
    private ClearEditText et_message;
    private CountDownTimer countDownTimer;
    /**
     * Holds the code from the 103 response at first, but checkInfo overwrites it with the typed
     * code, so the update request sends what the user entered.
     */
    private String verify = "";
    private String mobile = "";
    private String password = "";
    /**
     * Seconds left in the countdown, written by onTick and read by updateSendButtonText.
     */
    private int count = COUNTDOWN_TIME;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mendpwd);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.mend_password));
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        et_phone = (TextView) findViewById(R.id.tv_phone);
        et_message = (ClearEditText) findViewById(R.id.et_message);
        tv_message = (TextView) findViewById(R.id.tv_message);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        btn_mend = (Button) findViewById(R.id.btn_mend);
    }

    @Override
    public void initData() {
        // The phone arrives inside a nested bundle under "data"; without it the phone field stays
        // empty and checkInfo rejects the number later.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            et_phone.setText(StringUtil.StrTrim(bundle.getString("phone")));
        }
    }

    @Override
    public void setListener() {
        tv_message.setOnClickListener(this);
        btn_mend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_message:
                String phone = StringUtil.StrTrim(et_phone.getText().toString());
                // A code is requested only when the trimmed phone is exactly 11 characters; the
                // countdown starts in either case, disabling the label for the full period.
                if (phone.length() == 11) {
                    requestSendVerify(phone);
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.regist_warn));
                }
                startTimer();
                break;
            case R.id.btn_mend:
                if (checkInfo()) {
                    requestUpdatePassword();
                }
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Tags are matched by suffix against the numbers given to setTag, 103 for the code request
        // and 204 for the password update.
        if (tag.endsWith(String.valueOf(103))) {
            SendVerifyResponseBean response = (SendVerifyResponseBean) t;
            verify = response.getVerify();
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));
        } else if (tag.endsWith(String.valueOf(204))) {
            ToastUtil.showToast(getString(R.string.regist_mend_password_success));
            // Closing only after a successful update keeps the screen open on failure, so the user
            // can retry with the entered values.
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        if (tag.endsWith(String.valueOf(103))) {

        }
    }

    //请求发送验证码
    private void requestSendVerify(String phoneNo) {
        SendVerifyRequestBean sendBean = new SendVerifyRequestBean();
        sendBean.setMobile(phoneNo);
        sendBean.setType("2");
        DDoctorRequestHttp request = new DDoctorRequestHttp(SendVerifyResponseBean.class);
        request.setJsonObject(sendBean);
        request.setCallBack(this);
        request.setTag(103);
        // The request reports back to this activity because it is set as the callback, which
        // routes results to onSuccessCallBack and onFailureCallBack.
        BaseManagment.perHttpJsonRequest(request, this);
    }


    //请求修改密码
    private void requestUpdatePassword() {
        UpdatePasswordRequestBean sendBean = new UpdatePasswordRequestBean();
        // These three values come from the last successful checkInfo call, so this method must run
        // right after it, as onClick does.
        sendBean.setMobile(mobile);
        sendBean.setPassword(password);
        sendBean.setVerify(verify);
        sendBean.setUuid(GlobeConfig.getUUID(this));
        DDoctorRequestHttp request = new DDoctorRequestHttp(SendVerifyResponseBean.class);
        request.setJsonObject(sendBean);
        request.setCallBack(this);
        request.setTag(204);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * 更新验证按钮
     */
    private void updateSendButtonText(boolean canClick) {
        // True restores the prompt and re-enables the label; false shows the seconds held in
        // count, for example count 42 gives "42秒后可重发".
        if (canClick) {
            tv_message.setText(getResources().getString(R.string.regist_click_code));
            tv_message.setEnabled(true);
        } else {
            String message = String.format(Locale.CHINESE, "%d秒后可重发", count);
            tv_message.setText(message);
            tv_message.setEnabled(false);
        }
    }

    /**
     * 重新获取验证码倒计时
     */
    private void startTimer() {
        // The timer runs COUNTDOWN_TIME * 1000 = 60000 ms and ticks every 990 ms, then calls
        // onFinish once.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000, 990) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left by integer division: 42750 ms / 1000 = 42, and 42 % 60 = 42,
                // so the label reads 42.
                long seconds = (millisUntilFinished / 1000);
                count = (int) (seconds % 60);
                updateSendButtonText(false);
            }

            public void onFinish() {
                // When the countdown ends, the label becomes clickable again so another code can
                // be requested.
                updateSendButtonText(true);
            }

        };
        countDownTimer.start();
    }

    //检查用户输入

    private boolean checkInfo() {
        //设置手机信息
        mobile = et_phone.getText().toString();
        // The number is read untrimmed and must pass StringUtil.checkMobileNumber. The password
        // needs at least 6 characters, and the code must be non-empty after trimming. Each failure
        // shows its own toast and returns false before later fields are read.
        if (!StringUtil.checkMobileNumber(mobile)) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
            return false;
        }
        //密码
        password = et_password.getText().toString();
        if (password.length() < 6) {
            ToastUtil.showToast(getString(R.string.check_register_pwmin6));
            return false;
        }
        //设置验证码信息
        String thisverify = StringUtil.StrTrim(et_message.getText());
        if (thisverify.equals("")) {
            ToastUtil.showToast(getString(R.string.regist_code));
            return false;
        }

        // The typed code replaces any code kept from the 103 response, so the update always sends
        // the user's own entry.
        verify = thisverify;

        return true;
    }
}
