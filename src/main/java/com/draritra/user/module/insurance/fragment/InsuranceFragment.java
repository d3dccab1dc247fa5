/*
 * Shows one company's insurance types and their running total. initData reads the company id and
 * company list from the fragment arguments and sends a request tagged 601. onSuccessCallBack puts
 * the first two returned records into two fixed header rows. It appends the rest to dataList, the
 * list the adapter displays, where each can be chosen. setAllPrice adds the two header prices to
 * the prices of the chosen list items. getChooseInsurance packages the header records, the chosen
 * items and the matching company details for the caller.
 */
package com.draritra.user.module.insurance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.insurance.adapter.InsuranceAdapterMy;
import com.draritra.user.module.insurance.bean.AllChooseCompanyBean;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceCompanyBean;
import com.draritra.user.module.insurance.request.InsuranceListRequestBean;
import com.draritra.user.module.insurance.response.InsuranceListResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InsuranceFragment extends BaseFragment {

    /**
     * Rebuilt from scratch on each getChooseInsurance call.
     */
    private AllChooseCompanyBean allChooseCompanyBean;
    /**
     * Unrounded total from the most recent setAllPrice.
     */
    private float amount;
    private List<InsuranceCompanyBean> companyList;
    /**
     * Company list passed in the arguments; getChooseInsurance looks up the company details here.
     */
    private List<InsuranceCompanyBean> companyList2;
    private View contentView;
    private Button btnOver;
    private InsuranceAdapterMy adapter;
    /**
     * All records from the last response: index 0 and 1 fill the header rows, and the rest are
     * copied into dataList.
     */
    private List<InsuranceBean> insuranceList;//险种列表
    private InsuranceListResponseBean asd;
    /**
     * This same instance is handed to the adapter, so records appended to it appear after
     * notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    private List<InsuranceBean> dataList = new ArrayList<InsuranceBean>();//险种比价列表
    private ListView listView;
    private int companyId;
    private int companyID;
    private TextView allMoneyTxt;
    private View viewHead;
    private View viewFloor;
    private TextView tv_bijia;
    private TextView tv_all;
    private TextView tv_name_jq;
    private TextView tv_describe_jq;
    private TextView tv_price_jq;
    private TextView tv_name_cc;
    private TextView tv_describe_cc;
    private TextView tv_price_cc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_buy_insurance_one, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before initData, which calls listView.setAdapter, and before
        // setListener, which needs btnOver.
        super.onViewCreated(view, savedInstanceState);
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
        // The two header rows come from two included layouts that share the ids tv_name,
        // tv_describe and tv_price. Each lookup is therefore scoped to its own RelativeLayout so
        // the two rows get distinct views.
        viewHead = LayoutInflater.from(mActivity).inflate(R.layout.layout_chexian_head, null);
        viewFloor = LayoutInflater.from(mActivity).inflate(R.layout.layout_chexian_floor, null);
        tv_all = (TextView) viewFloor.findViewById(R.id.tv_all);
        RelativeLayout relative_jq = (RelativeLayout) viewHead.findViewById(R.id.inclue_jq);
        tv_name_jq = (TextView) relative_jq.findViewById(R.id.tv_name);
        tv_describe_jq = (TextView) relative_jq.findViewById(R.id.tv_describe);
        tv_price_jq = (TextView) relative_jq.findViewById(R.id.tv_price);
        RelativeLayout relative_cc = (RelativeLayout) viewHead.findViewById(R.id.inclue_cc);
        tv_name_cc = (TextView) relative_cc.findViewById(R.id.tv_name);
        tv_describe_cc = (TextView) relative_cc.findViewById(R.id.tv_describe);
        tv_price_cc = (TextView) relative_cc.findViewById(R.id.tv_price);

        listView = (ListView) contentView.findViewById(R.id.listView);
        // Header and footer are added here, before initData sets the adapter; older Android
        // releases require that order.
        listView.addHeaderView(viewHead);
        listView.addFooterView(viewFloor);

        btnOver = (Button) contentView.findViewById(R.id.bottom_activity_car_insurance_btn);

        allMoneyTxt = (TextView) contentView.findViewById(R.id.activity_car_insurance_price);
    }

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    public void initData() {

        // The arguments must carry "list" and "companyId"; Bundle.getInt yields 0 when the key is
        // absent.
        Bundle bundle = this.getArguments();
        companyList2 = (List<InsuranceCompanyBean>) bundle.get("list");
        companyId = StringUtil.StrTrimInt(bundle.getInt("companyId"));
        Log.i("companyidB", String.valueOf(companyId));
        // The response is handled in onSuccessCallBack under a tag ending in 601, which fills
        // dataList and notifies the adapter created below.
        getInsuranceList(companyId);
        adapter = new InsuranceAdapterMy(mActivity, this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // onClick below has no cases, so a tap on btnOver is handled only by the base class.
        btnOver.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


        }
    }

    //获取被选中的险种
    public AllChooseCompanyBean getChooseInsurance() {
        // Result order: the two header records first, then the chosen dataList items in list
        // order. Example: records A, B, C, D with only C chosen gives [A, B, C]. The company loop
        // does not stop at a match, so the last matching entry wins; with no match, only id and
        // list are set. companyList2 must be non-null.
        allChooseCompanyBean = new AllChooseCompanyBean();
        ArrayList<InsuranceBean> list = new ArrayList<InsuranceBean>();
        if (insuranceList != null) {
            if (insuranceList.get(0) != null) {
                list.add(insuranceList.get(0));
            }
            if (insuranceList.get(1) != null) {
                list.add(insuranceList.get(1));
            }
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    InsuranceBean ib = dataList.get(i);
                    if (ib.isChoose()) {
                        list.add(ib);
                    }
                }
            }
        }
        Log.e("4444", "" + list);
        allChooseCompanyBean.setList(list);
        allChooseCompanyBean.setId(companyId);
        Log.i("companyidB3", String.valueOf(companyId));
        for (int i = 0; i < companyList2.size(); i++) {
            if (companyId == companyList2.get(i).getId()) {
                allChooseCompanyBean.setImg(companyList2.get(i).getImg());
                allChooseCompanyBean.setAddress(companyList2.get(i).getAddress());
                allChooseCompanyBean.setContact(companyList2.get(i).getContact());
                Log.e("4444", companyList2.get(i).getName());
                allChooseCompanyBean.setName(companyList2.get(i).getName());
                allChooseCompanyBean.setPhone(companyList2.get(i).getPhone());
                allChooseCompanyBean.setInfo(companyList2.get(i).getInfo());
                allChooseCompanyBean.setQrcode(companyList2.get(i).getQrcode());
            }
        }
        Log.e("4445", allChooseCompanyBean.getName());
        return allChooseCompanyBean;
    }

    //根据公司Id获取险种列表
    private void getInsuranceList(int companyId) {
        InsuranceListRequestBean sendBean = new InsuranceListRequestBean(601, companyId);
        // 601 serves both as the request code and as the tag that onSuccessCallBack checks.
        RequestAPIUtil.requestAPI(this, mActivity, sendBean, InsuranceListResponseBean.class, true, 601);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);

        if (tag.endsWith(String.valueOf(601))) {
            InsuranceListResponseBean response = (InsuranceListResponseBean) t;
            insuranceList = response.getRecordList();
            // A null or empty record list leaves the header and list untouched and shows the
            // response's error message instead.
            if (insuranceList != null && insuranceList.size() > 0) {
                // The header records never enter dataList, so no list choice can unselect them.
                insuranceList.get(0).setChoose(true);
                insuranceList.get(1).setChoose(true);

                InsuranceBean insuranceJQ = insuranceList.get(0);
                tv_name_jq.setText(StringUtil.StrTrim(insuranceJQ.getName()));
                tv_describe_jq.setText(StringUtil.StrTrim(insuranceJQ.getDesc()));
                tv_price_jq.setText(StringUtil.StrTrim(insuranceJQ.getInsurancePrice()));

                InsuranceBean insuranceCC = insuranceList.get(1);
                tv_name_cc.setText(StringUtil.StrTrim(insuranceCC.getName()));
                tv_describe_cc.setText(StringUtil.StrTrim(insuranceCC.getDesc()));
                tv_price_cc.setText(StringUtil.StrTrim(insuranceCC.getInsurancePrice()));

                //前两项显示在头部，其余放入列表
                for (int i = 2; i < insuranceList.size(); i++) {
                    dataList.add(insuranceList.get(i));
                }
                adapter.notifyDataSetChanged();
                //总金额
                setAllPrice();

            } else {
                ToastUtil.showToast(response.getErrMsg());
            }
        }


    }

    //总金额 = 头部两项险种金额+列表中选中险种金额
    public void setAllPrice() {
        // Header prices are read back from their TextViews rather than the beans, so this depends
        // on onSuccessCallBack having filled them first.
        float price = StringUtil.StrTrimFloat(tv_price_jq.getText().toString()) + StringUtil.StrTrimFloat(tv_price_cc.getText().toString());

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChoose()) {
                price += StringUtil.StrTrimFloat(dataList.get(i).getInsurancePrice());
            }
        }
        amount = price;
        // The float is widened to its exact double value and rounded half-up to two places.
        // Example: 950 + 1230.5 + 87.456 gives about 2267.956, which becomes 2267.96. The
        // double-to-string conversion drops trailing zeros, so 2267.5 shows as "2267.5" and 2000
        // as "2000.0".
        BigDecimal b = new BigDecimal(price);
        double roundedTotal = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_all.setText("￥" + roundedTotal);
        allMoneyTxt.setText("" + roundedTotal);
    }

    double ratio = 0.5;
    private double aaa;
}
