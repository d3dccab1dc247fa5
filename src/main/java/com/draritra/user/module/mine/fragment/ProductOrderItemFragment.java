/*
 * Shows the current user's product orders in a paged list inside a pull-to-refresh layout, and
 * opens the order detail screen when a row is tapped. Pull-down, pull-up and scroll-to-bottom
 * callbacks all call requestOrderList with pageNum, and responses whose tag ends in 508 come back
 * through onSuccessCallBack or onFailureCallBack. pageNum and orderDataList carry the paging
 * state: a non-empty page is appended and moves pageNum forward, while resetting pageNum to 1
 * makes the next success replace the whole list. Within this class, requests start only from those
 * callbacks or from onActivityResult.
 */
package com.draritra.user.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.fragment.BaseFragment;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.adapter.ProductOrderAdapterMy;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.activity.OrderDetailActivity;
import com.draritra.user.module.shop.bean.ProductOrderBean;
import com.draritra.user.module.shop.response.OrderListResponseBean;
import com.draritra.user.module.shop.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderItemFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {


    private View view;
    private ListView listView;
    private PullToRefreshView refresh_layout;
    private ProductOrderAdapterMy adapter;

    /**
     * Next page to ask the server for. It rises by one only after a page that returned records,
     * and a value of 1 means the next successful response clears orderDataList first.
     */
    private int pageNum = 1;//页码

    /**
     * Rows shown by the list. It is handed to the adapter once in initView; after that the
     * callbacks change it in place and call notifyDataSetChanged instead of passing it again.
     */
    private List<ProductOrderBean> orderDataList = new ArrayList<ProductOrderBean>();
    private int deletePosition;
    RelativeLayout rl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Kept in the field because initView looks up the list and the refresh layout inside this
        // view.
        view = inflater.inflate(R.layout.activity_shop_order_list,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before setListener, because setListener registers on the
        // refresh_layout and listView fields that initView fills.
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

        adapter = new ProductOrderAdapterMy(mActivity);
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
        listView.setOnItemClickListener(this);

    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // 508: 商品订单列表
        if (tag.endsWith(String.valueOf(508))) {
            // Only a first-page response drops the earlier rows; later pages are appended.
            // Example: with pages 1 and 2 loaded, pageNum is 3, so a pull-up asks for page 3 and
            // keeps the rows already shown.
            if (pageNum == 1) {
                orderDataList.clear();
            }
            // Ends whichever refresh animation started this load, header or footer.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            OrderListResponseBean response = ((OrderListResponseBean) t);
            List<ProductOrderBean> recordList = response.getRecordList();
            // A null or empty page means there are no further records. pageNum is left unchanged,
            // auto refresh is turned off, and the response's error message is shown as the done
            // text until a pull-down turns auto refresh back on.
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
        // On failure both refresh states are ended unconditionally. A failed first page shows the
        // message as an empty-list tip in the refresh layout; a failed later page keeps the loaded
        // rows and only shows a toast.
        if (tag.endsWith(String.valueOf(508))) {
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
     * 请求商家订单
     *
     * @param isShowDialog
     * @param p
     */
    private void requestOrderList(boolean isShowDialog, int p) {
        // Builds the list request with the user id, 0 and page p. The trailing 508 passed to
        // requestAPI is the value the callbacks look for at the end of tag.
        CommonListRequestBean sendBean = new CommonListRequestBean(508, GlobeConfig.getUserId(), 0, p);
        RequestAPIUtil.requestAPI(this, mActivity, sendBean, OrderListResponseBean.class, isShowDialog, 508);
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables auto refresh, which an empty page may have turned off, then restarts from
        // page 1 so the response replaces the whole list.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        this.pageNum = 1;// 下拉刷新，页面数要从初始时第一页
        requestOrderList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up and scroll-to-bottom both request pageNum, which is the page after the last one
        // that returned records.
        requestOrderList(false, pageNum);
    }


    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        requestOrderList(false, pageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        ProductOrderBean pob = (ProductOrderBean) listView.getItemAtPosition(position);
        if(pob!=null){
            Bundle bundle=new Bundle();
            bundle.putInt("orderId",pob.getId());
            // Integer division drops the remainder, so 250 points become 2.
            bundle.putInt("OFFSETMONEY",pob.getUseTotalpoints() / 100);
            bundle.putString("payStatus", ShopUtil.getPayStatusName(pob.getPayStatus()));
            Intent intent=new Intent(mActivity,OrderDetailActivity.class);
            intent.putExtra("data",bundle);
            // Request code 100 is matched in onActivityResult.
            startActivityForResult(intent,100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 from the detail screen triggers a reload. The list restarts at page 1
        // and is replaced when the response arrives.
        if(requestCode==100 && resultCode==101){
            this.pageNum = 1;// 从第一页重新加载
            requestOrderList(false, pageNum);
        }
    }
}
