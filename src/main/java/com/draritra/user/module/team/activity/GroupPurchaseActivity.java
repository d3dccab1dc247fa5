/*
 * Shows a pull-to-refresh list of TeamBuyBean items fetched with request code 501. onCreate does
 * not request data itself; loads start from the refresh view's header-refresh and scroll-bottom
 * callbacks, which both go through loadingData. Each successful 501 response replaces the contents
 * of the shared dataList, which the adapter was handed at setup, then ends the refresh animation.
 * Tapping an item either shows an ended toast or opens TeamBuyDetailActivity, and the right title
 * button opens MyOrdersActivity.
 */
package com.draritra.user.module.team.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.team.adapter.TeamBuyAdapterMy;
import com.draritra.user.module.team.bean.TeamBuyBean;
import com.draritra.user.module.team.response.TeamBuyResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购
 *
 */
public class GroupPurchaseActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
    
    /**
     * 1-based page sent with each request; a header refresh resets it to 1, and a scroll-bottom
     * load sends it unchanged.
     */
    private int pageNum = 1;
    
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private TeamBuyAdapterMy adapter;
    /**
     * The adapter receives this same list object in initData, and onSuccessCallBack mutates it
     * before calling notifyDataSetChanged.
     */
    private List<TeamBuyBean> dataList = new ArrayList<TeamBuyBean>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouppurchase);
        // Order matters: initData and setListener use listView and refresh_layout, which initView
        // looks up first.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.shop_tuangou));
        setTitleLeftBlue();
        setTitleRightBlue(getResources().getString(R.string.tuangou_mine));
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView)
                findViewById(R.id.refresh_layout);
        listView = (ListView)
                findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new TeamBuyAdapterMy(this);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, which is null-checked before its
                // fields are read.
                TeamBuyBean tbb=(TeamBuyBean) listView.getItemAtPosition(position);
                if(tbb!=null) {
                    // The status string is parsed to an int; a value of 1 blocks navigation and
                    // only shows the ended toast.
                    if(StringUtil.StrTrimInt(tbb.getStatus()) == 1) {
                        ToastUtil.showToast("团购已经结束");
                    } else {
                        Bundle bundle = new Bundle();
                        // TeamBuyDetailActivity reads the id under this key, with -1 as its
                        // default when the key is missing.
                        bundle.putInt("productId", StringUtil.StrTrimInt(tbb.getId()));
                        skip(TeamBuyDetailActivity.class, bundle, false);
                    }
                }
            }
        });
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right title button set up in initTitle opens MyOrdersActivity with type 2.
            case R.id.btn_right:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                skip(MyOrdersActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }
    
    private void loadingData(boolean showDia, int page) {
        // 501 is used both inside the request bean and as the callback tag that onSuccessCallBack
        // matches on; the two zeros are fixed arguments.
        CommonListRequestBean sendBean = new CommonListRequestBean(501, 0, 0, page);
        RequestAPIUtil.requestAPI(this, sendBean, TeamBuyResponseBean.class, showDia ,
                501);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Matches on the end of the tag string, so responses for other requests that pass through
        // the base class are ignored here.
        if (tag.endsWith(String.valueOf(501))) {
            // Cleared before the null check, so every 501 response replaces the shown items rather
            // than appending, and a null or empty recordList leaves dataList empty.
            dataList.clear();
            // Only the animation currently running, header or footer, is completed.
            if(refresh_layout.isHead()){
                refresh_layout.onHeaderRefreshComplete();
            }
            if(refresh_layout.isFoot()){
                refresh_layout.onFooterRefreshComplete();
            }
            TeamBuyResponseBean response = (TeamBuyResponseBean) t;
            List<TeamBuyBean> list = response.getRecordList();
            if(list!=null&&list.size()>0) {
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // Auto refresh is switched off after every response, and onHeaderRefresh switches it
            // back on.
            refresh_layout.setCanAutoRefresh(false);
            // The response's error message is passed on to the refresh view.
            refresh_layout.setDoneRefresh(response.getErrMsg());
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables auto refresh that was switched off when the last response arrived.
        if(!refresh_layout.isCanAutoRefresh()){
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum=1;
        loadingData(false, pageNum);
    }

    /**
     * Intentionally empty; loading at the list bottom goes through onScrollBottomRefresh instead.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        // Sends the current pageNum with no dialog, just like a header refresh but without
        // resetting the page.
        loadingData(false,pageNum);
    }

}
