/*
 * Shows the current user's service tasks inside a fragment, using the list code 417. menderList is
 * the list the adapter displays. Refresh gestures and a returning detail screen call
 * requestOrderList. The success callback fills menderList and always marks loading as done.
 * Because pageNum is never advanced here, every request asks for page 1, and each successful
 * response clears the list and refills it.
 */
package com.draritra.user.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mission.activity.MyServiceTaskDetail;
import com.draritra.user.module.mission.adapter.MyServiceTaskListAdapterMy;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.mission.response.MyServiceTaskListResponseBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MissionOrderItemFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
    /**
     * Set to 1 on a header refresh or a reload, and never incremented in this fragment, so it
     * stays 1.
     */
    private int pageNum = 1;

    private PullToRefreshView refresh_layout;
    private ListView listView;
    private MyServiceTaskListAdapterMy adapter;
    /**
     * The adapter receives this same list in initView, so it must be changed in place.
     */
    private List<ServiceTaskBean> menderList = new ArrayList<ServiceTaskBean>();

    private int deletePosition;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so initView can find child views through it.
        view = inflater.inflate(R.layout.activity_shop_order_list, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        // initView must come first, because setListener attaches listeners to the views it finds.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_selector); // 设置ListView的item单击状态背景图片
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new MyServiceTaskListAdapterMy(mActivity);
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
        // Uses an anonymous listener, unlike the other order fragments, which implement
        // OnItemClickListener themselves.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceTaskBean service = (ServiceTaskBean) listView.getItemAtPosition(position);

                Bundle bundle = new Bundle();
                // The task id is sent as an int under "taskId", in a Bundle stored under the extra
                // key "data", and the screen is opened with request code 100.
                bundle.putInt("taskId", service.getId());
                Intent intent = new Intent(mActivity, MyServiceTaskDetail.class);
                intent.putExtra("data", bundle);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Reacts only to tags ending with 417, the number passed to requestAPI in
        // requestOrderList.
        if (tag.endsWith(String.valueOf(417))) {         //订单列表
            // Since pageNum is always 1, every successful response clears the list first.
            if (pageNum == 1) {
                menderList.clear();
            }

            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            MyServiceTaskListResponseBean response = (MyServiceTaskListResponseBean) t;
            List<ServiceTaskBean> recordList = response.getRecordList();
            // A null or empty record list just leaves the cleared list empty.
            if (recordList != null && !recordList.isEmpty()) {
                menderList.addAll(recordList);
            }
            // Runs whether or not records came back, so auto-loading is turned off and the done
            // message is shown after every successful load. For example, a page with 10 tasks
            // shows those 10 and then stops auto-loading.
            refresh_layout.setCanAutoRefresh(false);
            refresh_layout.setDoneRefresh(response.getErrMsg());
            adapter.notifyDataSetChanged();

        } else if (tag.endsWith(String.valueOf(10107))) {

        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        // Both refresh indicators are stopped. With pageNum always 1, a failure shows the message
        // in the empty-list area rather than as a toast.
        if (tag.endsWith(String.valueOf(417))) {
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            if (pageNum == 1) {
                refresh_layout.showNoDataTips(failureMsg, 0);
            } else {
                ToastUtil.showToast(failureMsg);
            }
        } else if (tag.endsWith(String.valueOf(10107))) {

        }
    }

    private void requestOrderList(boolean showLoading, int page) {
        CommonListRequestBean sendBean = new CommonListRequestBean(417, GlobeConfig.getUserId(), 0, page);
        // The callbacks compare the end of the tag with this 417.
        RequestAPIUtil.requestAPI(this, mActivity, sendBean, MyServiceTaskListResponseBean.class, showLoading, 417);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 for request 100 reloads from page 1, and this path is the only one that asks
        // for the loading indicator.
        if (requestCode == 100 && resultCode == 101) {
            pageNum = 1;
            requestOrderList(true, pageNum);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto-loading back on after the success callback turned it off, then requests page
        // 1 again.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestOrderList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // pageNum is still 1 here, so pull-up asks for page 1 again, and the success callback
        // replaces the list rather than extending it.
        requestOrderList(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        requestOrderList(false, pageNum);
    }

}
