/*
 * Collects a request for on-site vehicle accompaniment and sends it as request 425. The user picks
 * a destination region in a district dialog, a day count and a people count from fixed lists, and
 * a work type from a chooser, then types the unit, contact, phone and description. All taps go
 * through onClick, and the district dialog reports back through onClickCallBack with type 5. Work
 * types load only when first needed: the first tap on linear_people requests list 432, and
 * onSuccessCallBack caches the records in workList and opens the chooser. Choices are kept in
 * fields until upLoad reads them.
 */
package com.draritra.user.module.conserve.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.conserve.request.AddAccompanyRequestBean;
import com.draritra.user.module.conserve.request.WorkTypeListRequestBean;
import com.draritra.user.module.conserve.response.WorkTypeListResponseBean;
import com.draritra.user.module.pub.bean.WorkTypeBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场陪车
 */
public class AccompanyFragment extends BaseFragment implements OnClickCallBackListener {

    /**
     * Kept so initView can look up child views; onCreateView must run before initView uses it.
     */
    private View view;
    private LinearLayout linear_purpose;
    private TextView tv_purpose,tv_days,tv_num,tv_contact_people;
    private EditText et_prupose,et_contact_phone,et_contact_name,et_unit,et_describe;
    private Button btn_upload;
    private LinearLayout linear_people;
    /**
     * days and num stay 0 until a list dialog sets them, and upLoad sends whatever they hold.
     */
    private int provinceId,cityId,districtId,days,num;
    /**
     * workId starts empty, so an upload made before any work type is chosen sends an empty string.
     */
    private String provinceName,cityName,districtName,workId="";
    /**
     * Filled only by a successful 432 response; whether it is empty decides if a tap opens the
     * chooser or fetches first.
     */
    private List<WorkTypeBean> workList = new ArrayList<>(); //请求到的工种集合

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_accompany, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setListener, because the listeners attach to the views that
        // initView finds.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        linear_purpose = (LinearLayout) view.findViewById(R.id.linear_purpose);
        tv_purpose = (TextView) view.findViewById(R.id.tv_purpose);
        tv_days = (TextView) view.findViewById(R.id.tv_days);
        et_prupose = (EditText) view.findViewById(R.id.et_prupose);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        et_contact_phone = (EditText) view.findViewById(R.id.et_contact_phone);
        et_contact_name = (EditText) view.findViewById(R.id.et_contact_name);
        et_unit = (EditText) view.findViewById(R.id.et_unit);
        btn_upload = (Button) view.findViewById(R.id.btn_upload);
        linear_people = (LinearLayout) view.findViewById(R.id.linear_people);
        tv_contact_people = (TextView) view.findViewById(R.id.tv_contact_people);
        et_describe = (EditText) view.findViewById(R.id.et_describe);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        linear_purpose.setOnClickListener(this);
        tv_days.setOnClickListener(this);
        tv_num.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        linear_people.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The dialog answers through this fragment's onClickCallBack, and the final argument 5
            // matches case 5 there.
            case R.id.linear_purpose:
// provinceId:省id provinceName:省
// cityId:市id cityName:市
// districtId:区id districtName:区
                DialogUtil.showSystemDistrictialog(mActivity,
                        0, mActivity.getString(R.string.basic_cancel),
                        mActivity.getString(R.string.basic_confirm),
                        this, 5);
                break;

            case R.id.tv_days://几天
                // The labels are parsed back into ints, so the shown text and the stored value
                // agree: choosing "6" sets days to 6 and shows "6天".
                final String[] strs = {"1", "6", "10"};
                DialogUtil.createListDialog(mActivity, strs,
                        new DialogUtil.ListDialogCallback() {
                            @Override
                            public void onItemClick(int which) {
                                days = StringUtil.StrTrimInt(strs[which]);
                                tv_days.setText(strs[which] + "天");
                            }
                        }).show();
                break;
            case R.id.tv_num://几人
                // The trailing comma adds no element, so nine choices from 1 to 9 are offered.
                final String[] strs2 = {"1", "2", "3","4","5","6","7","8","9",};
                DialogUtil.createListDialog(mActivity, strs2,
                        new DialogUtil.ListDialogCallback() {
                            @Override
                            public void onItemClick(int which) {
                                num = StringUtil.StrTrimInt(strs2[which]);
                                tv_num.setText(strs2[which] + "人");
                            }
                        }).show();
                break;
            case R.id.linear_people:
                // A non-empty list means an earlier fetch succeeded, so the cached records are
                // reused without a new request.
                if(workList.size() > 0){
                    DialogUtil.showMultipleChoiceDialog(mActivity, workList, new OnClickCallBackListener() {

                        @Override
                        public void onClickCallBack(Bundle data) {

                            // The chooser returns id and name in a Bundle, and each pick
                            // overwrites any earlier workId.
                            workId = StringUtil.StrTrim(data.getString("id"));
                            String workName = StringUtil.StrTrim(data.getString("name"));
                            tv_contact_people.setText(workName);
                        }
                    }, 2, null, true);
                }else{
                    // The chooser is not opened here; it opens in onSuccessCallBack once the
                    // records arrive.
                    getData();
                }
                break;
            case R.id.btn_upload:
                upLoad();
                break;
            default:
                break;
        }
    }

    /**
     *上传数据
     */
    private void upLoad(){
        // Joins the region text from the district dialog with the typed detail, so region "AB" and
        // detail "X" give "ABX".
        String destination = StringUtil.StrTrim(tv_purpose.getText().toString()+ et_prupose.getText().toString());
        String company = StringUtil.StrTrim(et_unit.getText().toString());
        String contacts = StringUtil.StrTrim(et_contact_name.getText().toString());
        String phone = StringUtil.StrTrim(et_contact_phone.getText().toString());
        // The phone is the only field checked; if the check fails a toast is shown and no request
        // is sent.
        if(!StringUtil.checkMobileNumber(phone)){//判断手机号有效性
            ToastUtil.showToast(getString(R.string.login_check_phone));
            return;
        }

        // 425 is both the request code and the tag, and onSuccessCallBack matches the tag suffix
        // against the same number.
        AddAccompanyRequestBean send = new AddAccompanyRequestBean(425, destination, days, num, company, contacts, phone, 1, StringUtil.StrTrim(et_describe.getText().toString()), "", workId);
        RequestAPIUtil.requestAPI(this,mActivity,send,CommonResponseBean.class,true,425);
    }

    /**
     * 获取数据
     */
    private void getData(){
        WorkTypeListRequestBean sendBean = new WorkTypeListRequestBean(432,2);
        RequestAPIUtil.requestAPI(this,mActivity,sendBean, WorkTypeListResponseBean.class,true, 432);
    }


    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        // Tags are matched by suffix, so the last argument of each requestAPI call must stay in
        // step with these checks.
        if(tag.endsWith(String.valueOf(425))){//上传成功
            CommonResponseBean response2 = (CommonResponseBean) response;
            // Only the server's message is shown; the form keeps its contents after a successful
            // upload.
            ToastUtil.showToast(response2.getErrMsg());
        }else if(tag.endsWith(String.valueOf(432))){//获取工种列表成功
            WorkTypeListResponseBean response2 = (WorkTypeListResponseBean) response;
            List<WorkTypeBean> list = response2.getRecordList();
            // A null or empty list leaves workList empty, so the next tap on linear_people
            // requests the list again.
            if(list != null && list.size() >0){
                workList.addAll(list);
                DialogUtil.showMultipleChoiceDialog(mActivity, workList,new OnClickCallBackListener() {

                    @Override
                    public void onClickCallBack(Bundle data) {

                        workId = StringUtil.StrTrim(data.getString("id"));
                        String workName = StringUtil.StrTrim(data.getString("name"));
                        tv_contact_people.setText(workName);
                    }
                },2,null,true);
            }
        }
    }

    @Override
    public void onClickCallBack(Bundle data) {
        // type tells callbacks apart; only 5 (the district dialog) is handled and any other value
        // is ignored.
        int type = StringUtil.StrTrimInt(data.getInt("type"));
        switch (type){
            case 5://省市区
                provinceId = data.getInt("provinceId"); // provinceId:省id provinceName:省
                cityId = data.getInt("cityId");// cityId:市id  cityName:市
                districtId = data.getInt("districtId");// districtId:区id  districtName:区

                provinceName = data.getString("provinceName");
                cityName = data.getString("cityName");
                districtName = data.getString("districtName");
                // The names are joined with no separator to form the region text that upLoad later
                // puts at the front of the destination.
                String s = provinceName+cityName+districtName;
                tv_purpose.setText(s);
                break;
        }
    }
}
