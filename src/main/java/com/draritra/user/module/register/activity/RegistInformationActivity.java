/*
 * Collects a car's purchase month, brand, series and model, driving distance and price, and saves
 * them to the server as the user's car. The intent's entrance value selects behaviour: 0 adds a
 * right title button and, after saving, closes the stored login screen and opens the main tabs. 2
 * relabels the submit button, and 3 blocks the back key. For entrances other than 0, a save shows
 * the server message and returns result 101. Car details come from a passed UserCarBean or from
 * ChooseCarActivity, and the date from a dialog callback. checkInfo copies everything into ucBean,
 * the request body.
 */
package com.draritra.user.module.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.module.mine.activity.ChooseCarActivity;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.register.request.AddUserCarRequestBean;
import com.draritra.user.module.register.response.UserCarResponseBean;

/**
 * 完善资料
 */
public class RegistInformationActivity extends BaseActivity implements
        OnClickCallBackListener {
    /**
     * 购车时间
     */
    private TextView tv_time;
    /**
     * 品牌
     */
    private TextView tv_pinpai;
    /**
     * 行驶里程
     */
    private ClearEditText et_distance;
    /**
     * 购车价格
     */
    private ClearEditText et_price;
    /**
     * 添加爱车
     */
    private Button btn_add;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 品牌Id
     */
    private int brandId;
    /**
     * 车系名称
     */
    private String seriesName;
    /**
     * 车系Id
     */
    private int seriesId;
    /**
     * 车型名称
     */
    private String modelName;
    /**
     * 车型Id
     */
    private int modelId;
    /**
     * Display text for the chosen car. It stays null until a car is loaded or picked, and
     * checkInfo treats null or empty as no car chosen.
     */
    private String carInfo;
    /**
     * 待修改的车信息
     */
    private UserCarBean ucBean;

    /**
     * Year and month that preset the date dialog; each date the dialog reports back replaces them.
     */
    private int year = 2010;
    private int month = 1;

    /**
     * Which path opened this screen, read from the intent's "data" bundle; it stays 0 when there
     * is no bundle.
     */
    private int entrance = 0;

    /**
     * The call order matters: initData needs the views from initView, and setListener attaches
     * clicks afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_information);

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
        this.setTitle(getResources().getString(R.string.information_title));
        this.setTitleLeftBlue();
    }

    @Override
    public void initView() {
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_pinpai = (TextView) this.findViewById(R.id.tv_pinpai);
        et_distance = (ClearEditText) this.findViewById(R.id.et_distance);
        et_price = (ClearEditText) this.findViewById(R.id.et_price);
        btn_add = (Button) this.findViewById(R.id.btn_add);
    }

    @Override
    public void initData() {
        // Both entrance and an optional car to edit come from the "data" bundle extra.
        Bundle bundle = this.getIntent().getBundleExtra("data");
        if (bundle != null) {
            entrance = StringUtil.StrTrimInt(bundle.getInt("entrance"));
            ucBean = (UserCarBean) bundle.getSerializable("usercar");
        }

        // Only entrance 0 gets the right title button; onClick handles its click as btn_right.
        if (entrance == 0) {
            this.setTitleRight(this.getResources().getString(
                    R.string.information_right));
        } else if (entrance == 3) {

        }

        // When a car is being edited, the fields and inputs are filled from it, so the user can
        // save without picking the car again.
        if (ucBean != null) {
            brandName = StringUtil.StrTrim(ucBean.getBrandName());
            seriesName = StringUtil.StrTrim(ucBean.getSeriesName());
            modelName = StringUtil.StrTrim(ucBean.getModelName());
            carInfo = StringUtil.StrTrim(ucBean.getInfo());
            brandId = StringUtil.StrTrimInt(ucBean.getBrandId());
            seriesId = StringUtil.StrTrimInt(ucBean.getSeriesId());
            modelId = StringUtil.StrTrimInt(ucBean.getModelId());

            tv_pinpai.setText(carInfo);

            String time = StringUtil.StrTrim(ucBean.getBuyTime());
            // Only the first seven characters of the stored purchase time are shown; a shorter
            // value leaves the label empty, which makes checkInfo fail until a date is picked.
            if (time.length() >= 7)
                tv_time.setText(time.substring(0, 7));

            et_distance.setText(StringUtil.StrTrim(ucBean
                    .getDrivingDistance()));
            et_price.setText(StringUtil.StrTrim(ucBean.getPrice()));
        } else {
            // Creating a fresh bean means ucBean is never null after initData, so checkInfo and
            // requestUpdateUserCar always have an object to fill and send.
            ucBean = new UserCarBean();
        }
        if (entrance == 2) {
            // Entrance 2 only changes the button label here; saving follows the same checks and
            // request as the other entrances.
            btn_add.setText("修改爱车");
        }
    }

    @Override
    public void setListener() {
        tv_time.setOnClickListener(this);
        tv_pinpai.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_time:
                // The dialog receives this activity as its callback, so the chosen date arrives in
                // onClickCallBack. It opens preset to year and month, which are 2010 and 1 before
                // the first pick.
                DialogUtil.showDateDialog(this, 0, getString(R.string.basic_back),
                        getString(R.string.basic_confirm), this, year, month, 1);
                break;
            case R.id.tv_pinpai:
                // onActivityResult checks for request code 100 to recognise the car choice.
                skipForResult(ChooseCarActivity.class, 100);
                break;
            case R.id.btn_add:
                if (checkInfo()) {
                    requestUpdateUserCar();
                }
                break;
            case R.id.btn_right:
                // With entrance 0, the right button skips the car step: the stored login screen is
                // closed and the main tabs open without saving a car.
                if (entrance == 0) {
                    finishLogin();
                    skip(MainTabActivity.class, true);
                } else {
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        // Only type 1 is handled: it keeps the year and month for presetting the next dialog and
        // shows them through TimeUtil.
        int type = StringUtil.StrTrimInt(data.getInt("type"));
        switch (type) {
            case 1:
                year = StringUtil.StrTrimInt(data.getInt("year"));
                month = StringUtil.StrTrimInt(data.getInt("month"));
                tv_time.setText(TimeUtil.getYearAndMonthByInt(year, month));
                break;

            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Tag 209 matches the request sent by requestUpdateUserCar.
        if (tag.endsWith(String.valueOf(209))) {
            UserCarResponseBean response = (UserCarResponseBean) result;
            // Entrances 0 and 3 store the returned car in both DataModule and GlobeConfig; saves
            // from other entrances are not cached here.
            if (entrance == 0 || entrance == 3) {
                UserCarBean userCar = response.getUsercar();
                DataModule.getInstance().saveUserCar(userCar);
                GlobeConfig.setUserCar(userCar);
            }
            if (entrance == 0) {
                finishLogin();
                skip(MainTabActivity.class, true);
            } else {
                // Other entrances show the server message and finish with result 101, so the
                // caller can tell the car was saved.
                ToastUtil.showToast(response.getErrMsg());
                setResult(101);
                this.finish();
            }
        }
    }

    /**
     * The end of the register chain closes the login screen that started it (kept under "104"),
     * as WXEntryActivity closes the one kept under "101".
     */
    private void finishLogin() {
        ((Activity) DataModule.getInstance().registerInfoMap.get(String.valueOf(104))).finish();
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
    }

    @Override
    protected void onActivityResult(int resultCode, int responseCode, Intent data) {
        super.onActivityResult(resultCode, responseCode, data);
        // 选择车型返回
        if (resultCode == 100
                && responseCode == 101) {
            // The series name and id are read from the keys serviceName and serviceId.
            Bundle bundle = data.getBundleExtra("data");
            brandName = StringUtil.StrTrim(bundle.getString("brandName"));
            brandId = StringUtil.StrTrimInt(bundle.getInt("brandId"));
            seriesName = StringUtil.StrTrim(bundle.getString("serviceName"));
            seriesId = StringUtil.StrTrimInt(bundle.getInt("serviceId"));
            modelName = StringUtil.StrTrim(bundle.getString("modelName"));
            modelId = StringUtil.StrTrimInt(bundle.getInt("modelId"));

            // carInfo joins the three names with no separator, so brand A, series B and model C
            // give ABC. It serves both as the label text and as the value checkInfo tests.
            carInfo = brandName + seriesName + modelName;
            tv_pinpai.setText(carInfo);
        }
    }

    /**
     * 添加爱车
     */
    private void requestUpdateUserCar() {
        try {
            // The request body is ucBean, which must already hold the values checkInfo copied in;
            // tag 209 routes the reply to onSuccessCallBack.
            AddUserCarRequestBean sendBean = new AddUserCarRequestBean(
                    209, GlobeConfig.getUserId(),
                    ucBean);
            RequestAPIUtil.requestAPI(this, sendBean,
                    UserCarResponseBean.class, true,
                    Integer.valueOf(209));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkInfo() {
        boolean ret = false;
        // The checks run in order: car, purchase time, price, distance. The first failure stops
        // with a single toast.
        if (carInfo == null || "".equals(carInfo)) {
            ToastUtil.showToast(getResources().getString(
                    R.string.information_check_car));
        } else {
            String time = StringUtil.StrTrim(tv_time.getText().toString()
                    .trim());
            if ("".equals(time))
                ToastUtil.showToast(getResources().getString(
                        R.string.information_check_buy_car));
            else {
                float price = StringUtil.StrTrimFloat(et_price.getText()
                        .toString().trim());
                // Price and distance must both be above zero, so 0 or a negative value fails.
                if (0 >= price) {
                    ToastUtil.showToast(getResources().getString(
                            R.string.information_check_price));
                } else {
                    float distance = StringUtil.StrTrimFloat(et_distance
                            .getText().toString().trim());
                    if (0 >= distance) {
                        ToastUtil.showToast(getResources().getString(
                                R.string.information_check_distance));
                    } else {
                        // ucBean is changed only once every check has passed, so a failed attempt
                        // leaves the bean as it was.
                        ucBean.setBrandId(brandId);
                        ucBean.setBrandName(brandName);
                        ucBean.setSeriesId(seriesId);
                        ucBean.setSeriesName(seriesName);
                        ucBean.setModelId(modelId);
                        ucBean.setModelName(modelName);
                        ucBean.setBuyTime(time);
                        ucBean.setDrivingDistance(distance);
                        ucBean.setPrice(price);

                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For entrance 3, back returns false without calling finish() or the superclass, so this
        // handler does not close the screen. Otherwise it finishes the activity and still passes
        // the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (entrance == 3) {
                return false;
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
