/*
 * Screen for building a car-insurance plan, with one tab page per insurance company. On creation
 * it sends request 606 for the company list. When that succeeds, it builds one InsuranceFragment
 * per company and shows them in a ViewPager bound to a tab indicator. Pressing the bottom button
 * reads each fragment's current choice, puts them all into a Bundle under "allList" and moves to
 * CarInsuranceActivity. companyList and fragmentList are shared by reference with the pager
 * adapter, so both must stay in step when they are refilled.
 */
package com.draritra.user.module.insurance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.activity.CarInsuranceActivity;
import com.draritra.user.base.adapter.TypeIndicatorPagerListAdapter;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.pageindicator.TabPageIndicator;
import com.draritra.user.module.insurance.bean.AllChooseCompanyBean;
import com.draritra.user.module.insurance.bean.InsuranceCompanyBean;
import com.draritra.user.module.insurance.fragment.InsuranceFragment;
import com.draritra.user.module.insurance.request.InsuranceCompanyListRequestBean;
import com.draritra.user.module.insurance.response.InsuranceCompanyListResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买保险方案界面
 * 用fragment加载
 */

public class BuyInsuranceActivity extends BaseActivity {

    private ViewPager viewPager;

    private TabPageIndicator indicator;

    /**
     * Filled only by the success callback for request 606, and each success appends to whatever is
     * already held.
     */
    private List<InsuranceCompanyBean> companyList = new ArrayList<>();

    /**
     * Holds only InsuranceFragment instances, which lets onClick cast each entry.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private TypeIndicatorPagerListAdapter adapter;

    public TextView tv_bijia;

    private TextView price;

    private Button btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_insurance_one);

        // The button is wired here, before the init methods, with this activity as the listener;
        // its click lands in onClick.
        btn= (Button) findViewById(R.id.activity_buy_insurance_one_btn);
        btn.setOnClickListener(this);

        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle("车险方案");
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        indicator = (TabPageIndicator) findViewById(R.id.type_indicator);
        indicator.setSelectedColor(getResources().getColor(R.color.blue_recommed));
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter starts over the two empty lists, so the pager shows no pages until the
        // company list arrives.
        adapter = new TypeIndicatorPagerListAdapter(companyList, fragmentList, getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // 禁止直接点击指示器切换
        indicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so tabs cannot be tapped; pages change only
                // by swiping the pager.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // Only sends the request; fragments are built later, in onSuccessCallBack.
        getCommpanyList();
        new InsuranceFragment();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_buy_insurance_one_btn:

                // A new list is made on each press, so repeated presses never pile up earlier
                // selections.
                list=new ArrayList<>();
                // If the company list has not arrived yet, fragmentList is empty and an empty list
                // is passed on. With three companies, three selections are added in tab order.
                for (int m = 0; m < fragmentList.size(); m++) {
                    allChooseCompanyBean = ((InsuranceFragment) fragmentList.get(m)).getChooseInsurance();
                    list.add(allChooseCompanyBean);
                    Log.e("55555", allChooseCompanyBean.getName());
                }
                for (int i = 0; i < list.size(); i++) {
                    Log.e("55551", list.get(i).getName());
                }

                Bundle bundle = new Bundle();

                // ArrayList is Serializable, so the whole list goes into the Bundle in one entry.
                bundle.putSerializable("allList", list);

                skip(CarInsuranceActivity.class, bundle, true);
                break;
        }
    }


    private void getCommpanyList() {
        // 606 is both the request's action id and the tag number used to recognise its reply.
        InsuranceCompanyListRequestBean sendBean = new InsuranceCompanyListRequestBean(606);
        RequestAPIUtil.requestAPI(BuyInsuranceActivity.this, sendBean, InsuranceCompanyListResponseBean.class, true, 606);
    }

    /**
     * Replaced inside the onClick loop before any use, so this first instance is never read there.
     */
    private AllChooseCompanyBean allChooseCompanyBean = new AllChooseCompanyBean();
    private ArrayList<AllChooseCompanyBean> list;

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // The tag is matched by its suffix against 606, the same number given to requestAPI.
        if (tag.endsWith(String.valueOf(606))) {
            InsuranceCompanyListResponseBean response = (InsuranceCompanyListResponseBean) t;
            List<InsuranceCompanyBean> recordList = response.getRecordList();
            if (recordList != null && recordList.size() > 0) {
                companyList.addAll(recordList);
                initFragment(companyList);
            } else {
                // An empty or missing list is treated as a failure and the response's error
                // message is shown; no fragments are built.
                ToastUtil.showToast(response.getErrMsg());
            }
        }
    }

    /**
     * Rebuilds every page from scratch: each fragment gets the full company list and its own
     * company id. With companies whose ids are 5 and 9, the fragments receive companyId 5 and
     * companyId 9 respectively.
     */
    private void initFragment(List<InsuranceCompanyBean> companyList) {
        // Cleared first so the pages match the current companies instead of adding to earlier
        // ones.
        fragmentList.clear();
        for (int i = 0; i < companyList.size(); i++) {
            InsuranceFragment fragment = new InsuranceFragment();
            Bundle data = new Bundle();
            // The cast holds because the list passed in is the activity's ArrayList field.
            data.putSerializable("list", (Serializable) companyList);
            data.putInt("companyId", companyList.get(i).getId());
            Log.i("companyidA", String.valueOf(companyList.get(i).getId()));
            fragment.getFragmentManager();
            fragment.setArguments(data);
            fragmentList.add(fragment);
        }
        // A new adapter is set and the indicator rebound so the tabs rebuild from the filled
        // lists.
        adapter = new TypeIndicatorPagerListAdapter(companyList, fragmentList, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        adapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
        // Keeps every page alive off screen, so each fragment keeps its selection until the button
        // reads it.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

}
