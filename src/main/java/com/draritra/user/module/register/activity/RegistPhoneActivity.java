/*
 * Registers an account by phone: the user requests an SMS code, then submits the phone, typed
 * code, password and username, along with channel and device identifiers. Replies are routed in
 * onSuccessCallBack and onFailureCallBack by tag suffix: 103 for the code and 201 for
 * registration. checkInfo must pass first, because it fills the mobile, verify, password and
 * username fields that requestRegister sends. On success the returned user is saved, the login
 * flag is set and RegistInformationActivity opens. After each code is sent, a 60-second timer
 * keeps the send-code link disabled.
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
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.register.request.RegisterRequestBean;
import com.draritra.user.module.register.request.SendVerifyRequestBean;
import com.draritra.user.module.register.response.SendVerifyResponseBean;
import com.draritra.user.module.register.response.UserResponseBean;
import com.rh.android.network_common.Management.BaseManagment;
import com.testin.agent.TestinAgent;

import java.util.Locale;

/**
 * 电话注册
 */
public class RegistPhoneActivity extends BaseActivity {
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
     * 用户名
     */
    private ClearEditText et_username;
    /**
     * 密码
     */
    private ClearEditText et_password;
    /**
     * 注册
     */
    private Button btn_regist;
    /**
     * 定时器
     */
    private CountDownTimer countDownTimer;
    /**
     * 验证码
     */
    private String verify;
    /**
     * 手机号码
     */
    private String mobile;
    /**
     * 用户名
     */
    private String username;
    /**
     * 密码
     */
    private String password;
    /**
     * 完善资料
     */
    private static final int REGISTINFO_REQUEST_CODE = 101;
    private static final int REGISTINFO_REQUEST_OK_CODE = 102;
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
        setContentView(R.layout.activity_regist_phone);

        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        this.setTitle(getResources().getString(R.string.regist_title));
        this.setTitleLeftBlue();
    }

    @Override
    public void initView() {
        btn_regist = (Button) findViewById(R.id.btn_regist);
        et_phone = (ClearEditText) this.findViewById(R.id.et_phone);
        et_message = (ClearEditText) this.findViewById(R.id.et_message);
        tv_message = (TextView) this.findViewById(R.id.tv_message);
        et_password = (ClearEditText) this.findViewById(R.id.et_password);
        et_username = (ClearEditText) this.findViewById(R.id.et_username);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        tv_message.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_message:
                String phone = StringUtil.StrTrim(et_phone.getText()
                        .toString());
                // The number is trimmed and checked on the device first; an invalid number only
                // produces a toast, and no request is sent.
                if (StringUtil.checkMobileNumber(phone)) {
                    requestSendVerify(phone);
                } else
                    ToastUtil.showToast(getResources().getString(
                            R.string.regist_warn));
                break;
            case R.id.btn_regist:
                // Registration is sent only when checkInfo passes, because checkInfo also stores
                // the inputs that requestRegister reads.
                if (checkInfo())
                    requestRegister();
                break;

            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // The tag is matched by suffix against the integer 103 set in requestSendVerify.
        if (tag.endsWith(String.valueOf(103))) {
            SendVerifyResponseBean response = (SendVerifyResponseBean) result;
            // The code from the response is stored, but checkInfo later replaces it with the typed
            // code, so the typed code is what requestRegister sends.
            verify = response.getVerify();
            ToastUtil.showToast(getString(R.string.regist_sended_vcode));
            startTimer();
        } else if (tag.endsWith(String
                .valueOf(201))) {
            UserResponseBean response = (UserResponseBean) result;
            UserBean user = response.getUser();
            // If the user is null, saving the profile is skipped, but the login flag is still set
            // and the car-details screen still opens.
            if (user != null) {
                TestinAgent.setUserInfo((response.getUser()) + "");
                DataModule.getInstance().saveLoginedUserInfo(user);

                MyUtil.showLog("注册成功", user.getName());
            }
            DataModule.getInstance().setLoginStatus(true);
            // Registration continues on the car-details screen.
            skip(RegistInformationActivity.class, true);
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        if (tag.endsWith(String.valueOf(103))) {
            // A failed code request puts the label back to its clickable state; the timer starts
            // only after a successful send.
            updateSendButtonText(true);
        }
    }

    /**
     * 发送验证码
     *
     * @param mobile 电话号码
     */
    private void requestSendVerify(String mobile) {
        SendVerifyRequestBean sendBean = new SendVerifyRequestBean();
        sendBean.setMobile(mobile);
        // This type value differs from the "2" that the password-recovery screen sends for its
        // code.
        sendBean.setType("0");

        DDoctorRequestHttp request = new DDoctorRequestHttp(
                SendVerifyResponseBean.class);
        request.setJsonObject(sendBean);
        request.setCallBack(this);
        request.setTag(103);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    /**
     * 注册请求
     */
    private void requestRegister() {
        RegisterRequestBean sendBean = new RegisterRequestBean();
        sendBean.setMobile(mobile);
        sendBean.setPassword(password);
        sendBean.setVerify(verify);
        sendBean.setUsername(username);
        // Besides the form values, the request carries the channel, UUID, IMEI and IMSI taken from
        // GlobeConfig.
        sendBean.setChannel(GlobeConfig.getChannel());
        sendBean.setUuid(GlobeConfig.getUUID(this));
        sendBean.setImei(GlobeConfig.getIMEI(this));
        sendBean.setImsi(GlobeConfig.getIMSI(this));

        DDoctorRequestHttp request = new DDoctorRequestHttp(
                UserResponseBean.class);
        request.setJsonObject(sendBean);
        request.setCallBack(this);
        // Tag 201 routes the reply to the branch that saves the user and moves on to the
        // car-details screen.
        request.setTag(201);
        BaseManagment.perHttpJsonRequest(request, this);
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

    @Override
    protected void onActivityResult(int resultCode, int responseCode, Intent data) {
        super.onActivityResult(resultCode, responseCode, data);
    }

    /**
     * 是否输入完整
     *
     * @return 是否完成
     */
    private boolean checkInfo() {
        // The checks run in order: phone, code, password length, username. Each field is assigned
        // as its check is reached, so after a failure the earlier fields already hold the new
        // input.
        boolean ret = false;
        mobile = et_phone.getText().toString();
        if (!StringUtil.checkMobileNumber(mobile)) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
        } else {
            // The code is trimmed, so input made only of spaces counts as empty and fails.
            String thisverify = StringUtil.StrTrim(et_message.getText());
            if (thisverify.equals("")) {
                ToastUtil.showToast(getString(R.string.regist_code));
            } else {
                verify = thisverify;
                password = et_password.getText().toString();
                // Only the length is checked and the password is not trimmed, so spaces count;
                // fewer than 6 characters fails.
                if (password.length() < 6) {
                    ToastUtil.showToast(getString(R.string.check_register_pwmin6));
                } else {
                    // The username is trimmed and must not be empty, so input made only of spaces
                    // fails.
                    username = StringUtil.StrTrim(et_username.getText()
                            .toString().trim());
                    if ("".equals(username)) {
                        ToastUtil
                                .showToast(getString(R.string.regist_set_username));
                    } else
                        ret = true;
                }
            }
        }
        return ret;
    }
}
