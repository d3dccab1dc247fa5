/*
 * Screen that compares prices from other companies for chosen insurance types. It reads the chosen
 * items from the intent's "data" Bundle and sends them as request 602. The returned records are
 * then shown in a ListView. The adapter must be attached in initData before contrast() runs, since
 * the reply fills the list that adapter was given.
 */
package com.draritra.user.module.insurance.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.module.insurance.adapter.ContractAdapterMy;
import com.draritra.user.module.insurance.bean.InsuranceTypeItemBean;
import com.draritra.user.module.insurance.request.InsuranceCoveragePartityRequestBean;
import com.draritra.user.module.insurance.response.InsuranceCoveragePartityResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 比价其他公司的报价
 */

public class ContrastInsuranceActivity extends BaseActivity {
    private ListView listView;

    /**
     * The chosen insurance types read from the intent, sent as the request's content.
     */
    private ArrayList<InsuranceTypeItemBean> typeList = new ArrayList<>();

    /**
     * The comparison results, filled only by the 602 callback.
     */
    private ArrayList<InsuranceTypeItemBean> recordList = new ArrayList<>();

    private ContractAdapterMy adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contrast_insurance);

        initTitle();
        initView();
        initData();
        setListener();

        // Runs after initData, because the request sends typeList, which initData fills.
        contrast();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
        setTitle("比比价");
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        //1、拿到列表
        Bundle bundle = getIntent().getBundleExtra("data");
        // When the Bundle or its list is missing, typeList stays empty and the request is still
        // sent with an empty list.
        if (bundle != null) {
            ArrayList<InsuranceTypeItemBean> list = (ArrayList<InsuranceTypeItemBean>) bundle.getSerializable("list");
            if (list != null && list.size() > 0) {
                typeList.addAll(list);
            }
        }
        adapter = new ContractAdapterMy(this);
        listView.setAdapter(adapter);
        // recordList is still empty here and is filled later, when the reply arrives.
        adapter.setData(recordList);
    }

    @Override
    public void setListener() {

    }

    private void contrast() {
        InsuranceCoveragePartityRequestBean send = new InsuranceCoveragePartityRequestBean(602, typeList);
        RequestAPIUtil.requestAPI(this, send, InsuranceCoveragePartityResponseBean.class, true, 602);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Matches the reply by the 602 suffix, the same number passed to requestAPI.
        if (tag.endsWith(String.valueOf(602))) {
            InsuranceCoveragePartityResponseBean response = (InsuranceCoveragePartityResponseBean) t;
            List<InsuranceTypeItemBean> list = response.getRecordList();
            // An empty or missing reply leaves the list unchanged and shows no message, unlike the
            // company list on the purchase screen.
            if (list != null && list.size() > 0) {
                recordList.addAll(list);
                // recordList is the list handed to setData in initData, and this call asks the
                // adapter to redraw after it is filled.
                adapter.notifyDataSetChanged();
            }

        }
    }
}
