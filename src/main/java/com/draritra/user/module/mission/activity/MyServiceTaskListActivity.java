/*
 * Lists the current user's service tasks page by page and opens a task's detail or the add screen.
 * Requests go to API 417 with the user id and pageNum. onSuccessCallBack clears the list when
 * pageNum is 1, appends the returned records and ends the pull-to-refresh state. Pull-down,
 * pull-up and scroll-to-bottom each trigger a request. A child screen started with request code
 * 100 that returns 101 resets pageNum to 1 and reloads the list.
 */
package com.draritra.user.module.mission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mission.adapter.MyServiceTaskListAdapterMy;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.mission.response.MyServiceTaskListResponseBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务任务列表
 */
public class MyServiceTaskListActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private MyServiceTaskListAdapterMy adapter;
    /**
     * Page sent with each 417 request; when it is 1, a successful response replaces the list
     * instead of appending, and a failure shows the no-data tips instead of a toast.
     */
    private int pageNum = 1;
    /**
     * Given to the adapter in initView; onSuccessCallBack clears and appends to this same list
     * before notifying the adapter.
     */
    private List<ServiceTaskBean> menderList = new ArrayList<ServiceTaskBean>();
    private int type = 0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_service_task);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        this.setTitleLeftBlue();
        this.setTitleRightBlue(getString(R.string.task_service_add));
        this.setTitle(getString(R.string.task_service_mine));
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new MyServiceTaskListAdapterMy(MyServiceTaskListActivity.this);
        listView.setAdapter(adapter);
        adapter.setData(menderList);
    }

    @Override
    public void initData() {
      
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The clicked row's id goes under "taskId", the key the detail screen reads;
                // request code 100 lets its result 101 trigger a reload here.
                ServiceTaskBean mender = (ServiceTaskBean) listView
                        .getItemAtPosition(position);
                Bundle data = new Bundle();
                data.putInt("taskId", mender.getId());
                skipForResult(MyServiceTaskDetail.class, data, 100);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        // 添加
        case R.id.btn_right:
            // The add screen uses the same request code 100, so a 101 result from it also reloads
            // the list.
            skipForResult(AddServiceTaskActivity.class, 100);

            break;
        default:
            break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T data, String requestCode) {
        super.onSuccessCallBack(data, requestCode);
        // API 417获取我的服务任务列表
        if (requestCode.endsWith(String
                .valueOf(417))) {
            // On page 1 the old rows are dropped before the new ones are added, so a reload
            // replaces the list rather than growing it.
            if (pageNum == 1) {
                menderList.clear();
            }
            // Only the refresh direction that is currently active is ended.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            MyServiceTaskListResponseBean response = (MyServiceTaskListResponseBean) data;
            List<ServiceTaskBean> resmenderList = response.getRecordList();
            if (resmenderList != null && !resmenderList.isEmpty()) {
                menderList.addAll(resmenderList);
            }
            // Auto refresh is switched off after each success and switched back on in
            // onHeaderRefresh; the server's errMsg goes to setDoneRefresh.
            refresh_layout.setCanAutoRefresh(false);
            refresh_layout.setDoneRefresh(response.getErrMsg());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureCallBack(String data, String requestCode) {
        super.onFailureCallBack(data, requestCode);
        if (requestCode.endsWith(String
                .valueOf(417))) {
            // Both refresh states are ended, whichever one started the failed request.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            if (pageNum == 1) {
                refresh_layout.showNoDataTips(data, 0);
            }else {
                ToastUtil.showToast(data);
            }
        }
    }
    
    /**
     * 接口417获取我的服务任务列表
     * @param isShow
     * @param pageNum
     */
    private void requestMenderList(boolean isShow, int pageNum) {
        // The pageNum parameter, not the field, is sent; isShow is forwarded to requestAPI, and
        // every caller here passes false.
        CommonListRequestBean sendBean = new CommonListRequestBean(
                417, GlobeConfig.getUserId(), 0, pageNum);
        RequestAPIUtil.requestAPI(MyServiceTaskListActivity.this, sendBean,
                MyServiceTaskListResponseBean.class, isShow,
                417);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (requestCode == 100 && responseCode == 101) {
            // Resetting to page 1 makes the success handler clear the list before adding the fresh
            // rows.
            pageNum = 1;
            requestMenderList(false, pageNum);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns back on the auto refresh that the last successful load switched off, then starts
        // again from page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestMenderList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the page held in pageNum without resetting it.
        requestMenderList(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        // Makes the same request as a footer pull when the list is scrolled to its bottom.
        requestMenderList(false, pageNum);
    }

}
