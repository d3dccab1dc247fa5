/*
 * Lets the user enter or edit a delivery address and saves it through request 511. initData
 * prefills the form from the "data" bundle. Tapping the region row opens a district picker that
 * reports back through onClickCallBack. The save button runs checkInfo and then requestDeliver. A
 * picked region's ids and names take precedence over the prefilled ones. On success the response
 * id is written into the sent DeliverBean, which is returned to the caller before the screen
 * closes.
 */
package com.draritra.user.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.shop.request.AddAndUpdateDeliverRequestBean;
import com.draritra.user.module.shop.response.DoDeliverResponseBean;

public class AddressManagerActivity extends BaseActivity implements
        OnClickCallBackListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address);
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

    private RelativeLayout relative_layoutl;
    private TextView addressTextView;
    private EditText streetEditText;
    private EditText nameEditText;
    private EditText phoneEditText;
    private Button btn_save;
    /**
     * Prefilled values copied from the incoming bundle; the three region names are joined for
     * display and used as the address when no region is picked.
     */
    private String tv_name;
    private String tv_phone;
    private String tv_address;
    private String tv_province;
    private String tv_city;
    private String tv_area;
    /**
     * Region ids of the address being edited, taken from the bundle; they remain 0 when no bundle
     * arrives and serve as the fallback for the picker ids.
     */
    private int pID;
    private int cID;
    private int aID;
    //收货地址Id
    private int deliverId;

    /**
     * Region chosen in the district picker, written only by onClickCallBack; the ids stay 0 and
     * the names null until a choice is made.
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    private String provinceName;
    private String cityName;
    private String districtName;

    /**
     * {@inheritDoc}
     */
    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.sc_addressmanager));
        setTitleLeftBlue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initView() {
        relative_layoutl = (RelativeLayout) findViewById(R.id.rl_address_info);
        addressTextView = (TextView) findViewById(R.id.tv_address_info);
        streetEditText = (EditText) findViewById(R.id.addressmanager_et_input_street);
        nameEditText = (EditText) findViewById(R.id.addressmanager_et_input_name);
        phoneEditText = (EditText) findViewById(R.id.addressmanager_et_input_phone);
        btn_save = (Button) findViewById(R.id.bottom_red_center_btn);
        btn_save.setText(getResources().getString(R.string.basic_save));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initData() {
        // Without a "data" bundle every prefilled field keeps its default, so the form starts
        // empty and a region must be picked before saving.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            tv_name = StringUtil.StrTrim(bundle.get("tv_name"));
            tv_phone = StringUtil.StrTrim(bundle.get("tv_phone"));
            tv_address = StringUtil.StrTrim(bundle.get("tv_address"));
            tv_province = StringUtil.StrTrim(bundle.get("tv_province"));
            tv_city = StringUtil.StrTrim(bundle.get("tv_city"));
            tv_area = StringUtil.StrTrim(bundle.get("tv_area"));
            pID = StringUtil.StrTrimInt(bundle.get("pID"));
            cID = StringUtil.StrTrimInt(bundle.get("cID"));
            aID = StringUtil.StrTrimInt(bundle.get("aID"));
            deliverId = StringUtil.StrTrimInt(bundle.get("id"));
            nameEditText.setText(tv_name);
            phoneEditText.setText(tv_phone);
            streetEditText.setText(tv_address);
            addressTextView.setText(tv_province + tv_city + tv_area);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener() {
        btn_save.setOnClickListener(this);
        relative_layoutl.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_address_info:
                // Opens the district dialog with this activity as the callback; the user's choice
                // comes back through onClickCallBack.
                DialogUtil.showSystemDistrictialog(this, 0,
                        getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, 5);
                break;
            case R.id.bottom_red_center_btn:
                // requestDeliver reads sStreet, sName and sPhone, which only checkInfo fills, so
                // validation must run first.
                if (checkInfo()) {
                    requestDeliver();
                }
                break;
        }
    }

    /**
     * 检测输入的 地址信息的正确性
     */
    private boolean checkInfo() {
        // Checks run in order: region, street, name, phone. The first failure shows its toast and
        // returns false, so only one message appears per tap.
        boolean checkSuc = false;
        // A region counts as chosen when the picker or the edited address gave its ids.
        if ((provinceId == 0 && pID == 0) || (cityId == 0 && cID == 0)
                || (districtId == 0 && aID == 0)) {
            ToastUtil.showToast(getString(R.string.sc_address_click_province));
            return checkSuc;
        }
        // Trimmed values are stored in fields for requestDeliver; whitespace-only input counts as
        // empty.
        sStreet = streetEditText.getText().toString().trim();
        if (sStreet.length() < 1) {
            ToastUtil.showToast(getString(R.string.sc_input_street));
            return checkSuc;
        }
        sName = nameEditText.getText().toString().trim();
        if (sName.length() < 1) {
            ToastUtil.showToast(getString(R.string.sc_input_name));
            return checkSuc;
        }
        sPhone = phoneEditText.getText().toString().trim();
        if (!StringUtil.checkMobileNumber(sPhone)) {
            ToastUtil.showToast(getString(R.string.check_login_phone));
            return checkSuc;
        }
        checkSuc = true;
        return checkSuc;
    }

    // -------------------网络请求相关---------------------

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Matches the 511 request code passed to requestAPI in requestDeliver.
        if (tag.endsWith(String.valueOf(511))) {
            DoDeliverResponseBean doDeliverResponseBean = (DoDeliverResponseBean) t;
            // The success toast appears only when a region was picked on this screen; a save that
            // keeps the prefilled region finishes without it.
            if (provinceName!=null && cityName!=null && districtName!=null){
                ToastUtil.showToast(getString(R.string.basic_add_success));
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // deliver is the bean built by requestDeliver; the id from the response replaces the
            // one sent, so a form opened without a bundle (id 0) hands back the id the response
            // carries.
            deliver.setId(doDeliverResponseBean.getId());
            bundle.putSerializable("data", deliver);
            intent.putExtras(bundle);
            // The caller receives result code 1 and the updated bean under "data"; the screen
            // closes only after a successful save.
            setResult(1, intent);
            finish();
        }
    }

    // ---------------------收货地址信息保存------------------------------

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        if (tag.endsWith(String.valueOf(511))) {
        }
    }

    private void requestDeliver() {
        // A new bean is built on each save and kept in the deliver field so onSuccessCallBack can
        // attach the returned id to it.
        deliver = new DeliverBean();
        deliver.setId(deliverId);
        deliver.setName(sName);
        deliver.setMobile(sPhone);
        deliver.setStreet(sStreet);
        deliver.setCode("");
        // Picked names are used over the prefilled ones only when all three are non-null.
        if (provinceName!=null && cityName!=null && districtName!=null){
            deliver.setAddress(provinceName + cityName + districtName);
        }else {
            deliver.setAddress(tv_province + tv_city + tv_area);
        }
        // Ids fall back to the bundle's pID, cID and aID whenever provinceId is 0; otherwise the
        // picker's three ids are sent.
        if (provinceId==0 || provinceId==0 || provinceId==0){
            deliver.setProvinceId(pID);
            deliver.setCityId(cID);
            deliver.setAreaId(aID);
        }else {
            deliver.setProvinceId(provinceId);
            deliver.setCityId(cityId);
            deliver.setAreaId(districtId);
        }
        // Names come only from the picker, so they are sent as null when no region was picked.
        deliver.setProvinceName(provinceName);
        deliver.setCityName(cityName);
        deliver.setAreaName(districtName);

        AddAndUpdateDeliverRequestBean sendBean = new AddAndUpdateDeliverRequestBean(
                GlobeConfig.getUserId(), deliver);
        RequestAPIUtil.requestAPI(this, sendBean, DoDeliverResponseBean.class,
                true, 511);
    }

    private String sStreet;

    private String sName;

    private String sPhone;

    private DeliverBean deliver;

    @Override
    public void onClickCallBack(Bundle data) {
        // Bundle.getInt returns 0 and getString null for a missing key, which leaves the picker
        // fields in their unpicked state.
        provinceId = data.getInt("provinceId");
        cityId = data.getInt("cityId");
        districtId = data.getInt("districtId");
        provinceName = data.getString("provinceName");
        cityName = data.getString("cityName");
        districtName = data.getString("districtName");
        String address = provinceName + cityName + districtName;
        addressTextView.setText(address);
    }

}
