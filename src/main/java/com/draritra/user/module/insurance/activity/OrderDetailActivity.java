/*
 * Shows the details of one insurance order that the caller passes in. initData reads the order
 * from the "data" bundle extra and writes its first two items into two fixed rows of a header view
 * above the list. Every later item goes to the adapter as an optional coverage row. The bottom
 * total shows the order's discounted amount, and setAllPrice can overwrite it with the full
 * amount. initView must run before initData, because it finds the header rows and the list that
 * initData fills.
 */
package com.draritra.user.module.insurance.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.insurance.adapter.InsuranceDetailAdapterMy;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    private ListView listView;
    private List<InsuranceBean> insuranceList;
    /**
     * This list is passed to the adapter while still empty and filled in initData, after which
     * notifyDataSetChanged is called.
     */
    private List<InsuranceBean>  dataList=new ArrayList<>();
    private View viewHead,viewFloor;

    private TextView tv_name_jq,tv_describe_jq,tv_price_old_jq,tv_price_new_jq;
    private TextView tv_name_cc,tv_describe_cc,tv_price_old_cc,tv_price_new_cc;
    private TextView tv_all;

    private int companyId;
    private float amount;

    private InsuranceOrderBean order;

    private InsuranceDetailAdapterMy adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_order_detail);
        initTitle();
        initView();
        initData();
        setListener();
    }
    @Override
    public void initTitle() {
        setTitle(getString(R.string.insurance_add_title));
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        // The header is inflated without a parent and holds two included rows that reuse the same
        // child ids, so each set of TextViews is looked up inside its own include.
        viewHead= LayoutInflater.from(this).inflate(R.layout.layout_chexian_head_more,null);

        tv_all=(TextView)findViewById(R.id.tv_all);
        //交强
        RelativeLayout relative_jq=(RelativeLayout)viewHead.findViewById(R.id.inclue_jq);
        tv_name_jq=(TextView)relative_jq.findViewById(R.id.tv_name);
        tv_describe_jq=(TextView)relative_jq.findViewById(R.id.tv_describe);

        tv_price_old_jq=(TextView)relative_jq.findViewById(R.id.tv_old_price);
        tv_price_new_jq=(TextView)relative_jq.findViewById(R.id.tv_new_price);

        //车船
        RelativeLayout relative_cc=(RelativeLayout)viewHead.findViewById(R.id.inclue_cc);
        tv_name_cc=(TextView)relative_cc.findViewById(R.id.tv_name);
        tv_describe_cc=(TextView)relative_cc.findViewById(R.id.tv_describe);

        tv_price_old_cc=(TextView)relative_cc.findViewById(R.id.tv_old_price);
        tv_price_new_cc=(TextView)relative_cc.findViewById(R.id.tv_new_price);

        listView=(ListView) findViewById(R.id.listView);
        listView.addHeaderView(viewHead);
    }

    @Override
    public void initData() {
        // The intent must carry a bundle named "data" that holds a serialized InsuranceOrderBean
        // under "order"; if the bundle is missing, this line throws a NullPointerException.
        order= (InsuranceOrderBean) getIntent().getBundleExtra("data").getSerializable("order");
        adapter=new InsuranceDetailAdapterMy(this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
        insuranceList=order.getItemList();
        //显示交强和车船税的钱，以及可选项
        if (insuranceList!=null&&insuranceList.size()>0){
            //交强
            InsuranceBean insuranceJQ=insuranceList.get(0);
            tv_name_jq.setText(StringUtil.StrTrim(insuranceJQ.getName()));
            tv_describe_jq.setText(StringUtil.StrTrim(insuranceJQ.getDesc()));
            tv_price_old_jq.setText("￥"+StringUtil.StrTrim(insuranceJQ.getInsurancePrice()));
            // The original price is drawn struck through beside the discounted price.
            tv_price_old_jq.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_price_new_jq.setText("￥"+StringUtil.StrTrim(insuranceJQ.getDiscountPrice()));
            //车船
            InsuranceBean insuranceCC=insuranceList.get(1);
            tv_name_cc.setText(StringUtil.StrTrim(insuranceCC.getName()));
            tv_describe_cc.setText(StringUtil.StrTrim(insuranceCC.getDesc()));
            tv_price_old_cc.setText("￥"+StringUtil.StrTrim(insuranceCC.getInsurancePrice()));
            tv_price_old_cc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_price_new_cc.setText("￥"+StringUtil.StrTrim(insuranceCC.getDiscountPrice()));
            //可选
            for (int x=2;x<insuranceList.size();x++){
                dataList.add(insuranceList.get(x));
            }
            adapter.notifyDataSetChanged();
        }
        MyUtil.showLog("333333",StringUtil.StrTrimFloat(order.getAmount())+"&&&"+StringUtil.StrTrimFloat(order.getDiscountAmount()));
        // The total shows the discounted amount, formatted by StrTrimFloat with a ￥ prefix.
        tv_all.setText("￥"+StringUtil.StrTrimFloat(order.getDiscountAmount()));
    }

    @Override
    public void setListener() {

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The left title button closes the screen.
            case R.id.btn_left:
                finish();
                break;
        }
    }
    //实时更细底部的价钱
    public void setAllPrice(){
        // Writes order.getAmount() into the total, replacing the discounted figure that initData
        // set.
        tv_all.setText("￥"+StringUtil.StrTrimFloat(order.getAmount()));
    }
}
