/*
 * Lists the current user's TeamBuyOrderBean records in a paged pull-to-refresh list, and opens
 * TeamOrderDetailActivity for a tapped row. Header, footer and scroll-to-bottom callbacks send
 * requestOrderList with pageNum, and responses whose tag ends in 502 return through
 * onSuccessCallBack or onFailureCallBack. pageNum and orderDataList carry the paging state between
 * calls: a non-empty page is appended and advances pageNum, and setting pageNum to 1 makes the
 * next success clear the list first. Within this class, loading starts only from those callbacks
 * or after the detail screen returns result 101.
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
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.response.TeamBuyOrderListResponseBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.team.activity.TeamOrderDetailActivity;
import com.draritra.user.module.team.adapter.TeamOrderAdapterMy;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class TeamOrderItemFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {


    private View view;
    private ListView listView;
    private PullToRefreshView refresh_layout;
    private TeamOrderAdapterMy adapter;

    /**
     * Next page to request. It is advanced only after a page that returned records, and a value of
     * 1 means the next success clears orderDataList before appending.
     */
    private int pageNum = 1;//页码

    /**
     * Given to the adapter once in initView; later loads modify this list in place and then call
     * notifyDataSetChanged.
     */
    private List<TeamBuyOrderBean> orderDataList = new ArrayList<TeamBuyOrderBean>();
    private int deletePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Stored because initView finds the list and the refresh layout inside it.
        view = inflater.inflate(R.layout.activity_shop_order_list,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs before setListener, which attaches listeners to the views that initView
        // assigns.
        super.onViewCreated(view, savedInstanceState);
        // 初始化标题
        initTitle();
        // 初始化控件
        initView();
        // 设置数据，和 view 的显示
        initData();
        // 设置 view 监听
        setListener();

    }


    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        adapter = new TeamOrderAdapterMy(mActivity);
        listView.setAdapter(adapter);
        adapter.setData(orderDataList);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's id goes through StringUtil.StrTrimInt to become the int orderId extra.
                // Request code 100 is checked in onActivityResult.
                TeamBuyOrderBean tbo = (TeamBuyOrderBean)listView.getItemAtPosition(position);
                Bundle bundle=new Bundle();
                bundle.putInt("orderId", StringUtil.StrTrimInt(tbo.getId()));
                Intent intent=new Intent(mActivity,TeamOrderDetailActivity.class);
                intent.putExtra("data",bundle);
                startActivityForResult(intent,100);

            }
        });

    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // 502: 团购订单列表
        if (tag.endsWith(String.valueOf(502))) {
            // A page-1 response replaces the list, and any later page is added after the rows
            // already shown. For example, with pages 1 to 3 loaded, pageNum is 4.
            if (pageNum == 1) {
                orderDataList.clear();
            }
            // Closes whichever refresh animation began this request.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            TeamBuyOrderListResponseBean response = ((TeamBuyOrderListResponseBean) t);
            List<TeamBuyOrderBean> recordList = response.getRecordList();
            // A null or empty page leaves pageNum where it was, switches auto refresh off and
            // shows the response's error message as the done text. onHeaderRefresh switches auto
            // refresh back on.
            if (recordList != null && !recordList.isEmpty()) {
                orderDataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                this.pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(response.getErrMsg());
                adapter.notifyDataSetChanged();
            }
        } else if (tag.endsWith(String.valueOf(10107))) {
        }
    }


    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        // Both refresh states end regardless of which one started. A first-page failure shows an
        // empty-list tip; a later-page failure keeps the rows and shows a toast.
        if (tag.endsWith(String.valueOf(502))) {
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


    /**
     * 请求团购订单
     *
     * @param isShowDialog
     * @param p
     */
    private void requestOrderList(boolean isShowDialog, int p) {
        // Sends the user id, 0 and page p under code 502, which the callbacks expect at the end of
        // tag.
        CommonListRequestBean sendBean = new CommonListRequestBean(502, GlobeConfig.getUserId(), 0, p);
        RequestAPIUtil.requestAPI(this, mActivity, sendBean, TeamBuyOrderListResponseBean.class, isShowDialog, 502);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from the detail screen reloads from page 1. Here the request dialog is shown,
        // unlike the refresh gestures, which pass false.
        if(requestCode==100 && resultCode==101){
            this.pageNum = 1;// 从第一页重新加载
            requestOrderList(true, pageNum);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto refresh back on after an empty page disabled it, then resets to page 1 so the
        // response replaces the list.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        this.pageNum = 1;// 下拉刷新，页面数要从初始时第一页
        requestOrderList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up and scroll-to-bottom both ask for pageNum, which is the page after the last
        // non-empty one.
        requestOrderList(false, pageNum);
    }


    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        requestOrderList(false, pageNum);
    }
}
