/*
 * Runs the password-recovery screen: the user asks for an SMS code for a phone number, then
 * submits the phone, a new password and the typed code. If the change succeeds, the screen logs in
 * with the same credentials and opens the main tabs. Each server reply is routed in
 * onSuccessCallBack by the numeric tag it was sent with: 103 for the code, 204 for the password
 * change and 202 for the login. checkInfo must pass before requestUpdatePassword, because it fills
 * the mobile, password and verify fields that both that request and requestLogin send. After each
 * successful send, a 60-second CountDownTimer keeps the send-code link disabled.
 */
package com.draritra.user.module.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.module.login.request.LoginRequestBean;
import com.draritra.user.module.login.response.LoginResponseBean;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.register.request.SendVerifyRequestBean;
import com.draritra.user.module.register.request.UpdatePasswordRequestBean;
import com.draritra.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Management.BaseManagment;
import com.testin.agent.TestinAgent;

import java.util.Locale;

/**
 * 找回密码<br>
 * 输入手机号
 */
public class FindBackPwdStepActivity extends BaseActivity {
    /**
     * 重发验证码时间
     */
    private static final int COUNTDOWN_TIME = 60;

    /**
     * 手机号码
     */
    private ClearEditText et_phone;
    /**
     * 验证码
     */
    private ClearEditText et_message;
    /**
     * 提示信息
     */
    private TextView tv_message;
    /**
     * 密码
     */
    private ClearEditText et_password;
    /**
     * 修改密码
     */
    private Button btn_mend;
    /**
     * 定时器
     */
    private CountDownTimer countDownTimer;
    /**
     * 验证码
     */
    private String verify = "";
    /**
     * 手机号码
     */
    private String mobile = "";
    /**
     * 密码
     */
    private String password = "";
    /**
     * 定时器计数
     */
    private int count = COUNTDOWN_TIME;

    /**
     * The call order matters: views must be found in initView before setListener attaches this
     * activity as their click listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findbackpwd);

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
        this.setTitle(getResources().getString(R.string.password_title));
        this.setTitleLeftBlue();
    }

    @Override
    public void initView() {
        et_phone = (ClearEditText) this.findViewById(R.id.et_phone);
        et_message = (ClearEditText) this.findViewById(R.id.et_message);
        tv_message = (TextView) this.findViewById(R.id.tv_message);
        et_password = (ClearEditText) this.findViewById(R.id.et_password);
        btn_mend = (Button) this.findViewById(R.id.btn_mend);
    }

    @Override
    public void initData() {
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
                // The number is trimmed and checked on the device before any request is made; an
                // invalid number only produces a toast.
                String phone = StringUtil.StrTrim(et_phone.getText()
                        .toString());
                if (StringUtil.checkMobileNumber(phone)) {
                    requestSendVerify(phone);
                } else
                    ToastUtil.showToast(getResources().getString(
                            R.string.regist_warn));
                break;
            case R.id.btn_mend:
                // Nothing is sent unless checkInfo passes, because checkInfo also copies the
                // inputs into the fields that the request reads.
                if (checkInfo())
                    requestUpdatePassword();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Reply tags are strings matched by suffix against the integer tag set on each request, so
        // 103 here pairs with requestSendVerify.
        if (tag.endsWith(String.valueOf(103))) {
            // The stored code is cleared here; the code later sent is always the typed one, which
            // checkInfo captures.
            verify = "";
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));
            startTimer();
        } else if (tag.endsWith(String
                .valueOf(204))) {
            ToastUtil.showToast(getString(R.string.regist_mend_password_success));
            // The login reuses the mobile and password captured by checkInfo, so the just-accepted
            // password is used straight away.
            requestLogin();
        } else if (tag.endsWith(String.valueOf(202))) {//登录
            LoginResponseBean resp = (LoginResponseBean) result;
            UserBean user = resp.getUser();
            // If the user is null, saving the profile and car is skipped, but the login flag is
            // still set and the main tabs still open.
            if (user != null) {
                TestinAgent.setUserInfo(resp.getId() + "");
                DataModule.getInstance().saveLoginedUserInfo(user);
                DataModule.getInstance().saveUserCar(resp.getUserCar());

                MyUtil.showLog("登录成功", user.getName());
            }
            DataModule.getInstance().setLoginStatus(true);

            skip(MainTabActivity.class, true);
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        if (tag.endsWith(String.valueOf(103))) {
        }
    }

    /**
     * 发送验证码
     *
     * @param phoneNo 电话号码
     */
    private void requestSendVerify(String phoneNo) {
        SendVerifyRequestBean sendBean = new SendVerifyRequestBean();
        sendBean.setMobile(phoneNo);
        // This type value differs from the "0" that the registration screen sends for its code.
        sendBean.setType("2");

        DDoctorRequestHttp request = new DDoctorRequestHttp(
                SendVerifyResponseBean.class);
        request.setJsonObject(sendBean);
        request.setCallBack(this);
        // Tag 103 sends the reply to the branch that shows a toast and starts the resend
        // countdown.
        request.setTag(103);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    /**
     * 修改密码
     */
    private void requestUpdatePassword() {
        UpdatePasswordRequestBean sendBean = new UpdatePasswordRequestBean();
        sendBean.setMobile(mobile);
        sendBean.setPassword(password);
        sendBean.setVerify(verify);
        // Along with the form values, the request carries the UUID that GlobeConfig provides.
        sendBean.setUuid(GlobeConfig.getUUID(this));

        DDoctorRequestHttp request = new DDoctorRequestHttp(
                SendVerifyResponseBean.class);
        request.setJsonObject(sendBean);
        request.setCallBack(this);
        // Tag 204 sends the reply to the branch that shows success and then starts the login.
        request.setTag(204);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    /**
     * 登录
     */
    private void requestLogin() {
        // The value 202 is passed both into the login bean and as the tag, which matches the 202
        // branch of onSuccessCallBack.
        LoginRequestBean sendBean = new LoginRequestBean(
                202, mobile, password);
        RequestAPIUtil.requestAPI(this, sendBean, LoginResponseBean.class, true,
                Integer.valueOf(202));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 界面等控件内容更新
     *
     * @param showNormal 是否恢复正常状态 true：可点击；false：显示倒计时，不可点击
     */
    private void updateSendButtonText(boolean showNormal) {
        // Disabling tv_message during the countdown blocks further clicks, so no second send and
        // no second timer can start until onFinish turns it back on.
        if (showNormal) { // 恢复按钮点击时的状态
            tv_message.setText(getResources().getString(
                    R.string.regist_click_code));
            tv_message.setEnabled(true);
        } else { // 更新倒计时次数
            String text = String.format(Locale.CHINESE, "%d秒后可重发", count);
            tv_message.setText(text);
            tv_message.setEnabled(false);
        }
    }

    /**
     * 定时器相关
     */
    private void startTimer() {
        // The timer runs for 60 000 ms and ticks every 990 ms, so each whole second normally gets
        // at least one tick that refreshes the label.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000L, 990L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long leftTimer = millisUntilFinished / 1000; // 每秒
                // Integer division floors the remaining milliseconds to whole seconds, and modulo
                // 60 keeps the result below 60. For example, 59 400 ms gives 59, 1 500 ms gives 1,
                // and a tick at exactly 60 000 ms would give 0.
                count = (int) (leftTimer % COUNTDOWN_TIME); // 一分钟的倒计时
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label goes back to its clickable prompt text.
                updateSendButtonText(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 是否输入完整
     *
     * @return 是否完成
     */
    private boolean checkInfo() {
        // The checks run in order: phone, password length, code. Each field is assigned as its
        // check is reached, so after a failure mobile, and possibly password, already hold the new
        // input.
        boolean ret = false;
        mobile = et_phone.getText().toString();
        if (!StringUtil.checkMobileNumber(mobile)) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
        } else {
            password = et_password.getText().toString();
            // Only the length is checked and the password is not trimmed, so spaces count; fewer
            // than 6 characters fails.
            if (password.length() < 6) {
                ToastUtil.showToast(getString(R.string.check_register_pwmin6));
            } else {
                // The code is trimmed, so input made only of spaces counts as empty and fails.
                String thisverify = StringUtil.StrTrim(et_message.getText());
                if (thisverify.equals("")) {
                    ToastUtil.showToast(getString(R.string.regist_code));
                } else {
                    verify = thisverify;
                    ret = true;
                }
            }
        }
        return ret;
    }
}
