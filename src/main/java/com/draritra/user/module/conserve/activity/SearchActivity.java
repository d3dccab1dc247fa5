/*
 * Shows search results for a keyword as a paged pull-to-refresh list of shops. initData reads the
 * sort type ("type"), the service type and the keyword from the intent's "data" bundle, then
 * builds the adapter with that service type, so it must run after initView has found the list.
 * Requests carry the keyword, the sort, the GlobeConfig position and the page. The tag number is
 * 401 plus sortType plus serviceType, and the success callback handles only replies whose tag ends
 * in that sum. pageNum is the next page, reset by header refresh and raised by each non-empty
 * page.
 */
package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.conserve.adapter.FactoryShopAdapterMy;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.conserve.request.FactoryShopListRequestBean;
import com.draritra.user.module.conserve.response.FactoryShopListResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private List<FactoryShopBean> shopList = new ArrayList<>();
    private FactoryShopAdapterMy adapter;
    private View view;

    /**
     * Keyword from the bundle, sent trimmed with every request.
     */
    private String search;

    private int pageNum = 1;
    private int sortType = 0;    // 排序 0：评论排序；1：按距离排序
    /**
     * Stays 0 when no bundle arrives; it feeds the adapter, the request and the tag number.
     */
    private int serviceType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
        setTitle(getString(R.string.basic_search));
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // A missing or empty bundle leaves sortType 0, serviceType 0 and search null.
        if (bundle != null && !bundle.isEmpty()) {
            sortType = StringUtil.StrTrimInt(bundle.getInt("type"));
            serviceType = StringUtil.StrTrimInt(bundle.getInt("serviceType"));
            search = StringUtil.StrTrim(bundle.getString("search"));
        }

        // The adapter is created here instead of in initView because it needs serviceType from the
        // bundle.
        adapter = new FactoryShopAdapterMy(this, 1, serviceType);
        listView.setAdapter(adapter);
        adapter.setData(shopList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    /**
     * 加载网络数据
     */
    private void loadingData(boolean isShowDialog, int page) {
        // This overload also takes the keyword, and serviceType comes from the bundle, not from a
        // fixed value.
        FactoryShopListRequestBean sendbean = new FactoryShopListRequestBean(401, sortType, StringUtil.StrTrimFloat(GlobeConfig.getLongitude()), StringUtil.StrTrimFloat(GlobeConfig.getLatitude()), 0, serviceType, search, page);
        // Tag number example: arriving from RescueActivity, "type" is absent, so sortType is 0 and
        // serviceType is 4, giving 401 + 0 + 4 = 405.
        RequestAPIUtil.requestAPI(this, sendbean, FactoryShopListResponseBean.class, isShowDialog, 401 + sortType + serviceType);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        // Must use the same sum as loadingData; neither sortType nor serviceType changes after
        // initData, so both sides agree.
        if (tag.endsWith(String.valueOf(401 + sortType + serviceType))) {
            // A page-1 reply replaces the list, even when it holds no records.
            if (pageNum == 1) {
                shopList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            FactoryShopListResponseBean temp = (FactoryShopListResponseBean) responseBean;
            List<FactoryShopBean> factoryShopLists = temp.getRecordList();
            if (factoryShopLists != null && !factoryShopLists.isEmpty()) {
                shopList.addAll(factoryShopLists);
                adapter.notifyDataSetChanged();
                // The next bottom scroll or footer pull asks for the following page.
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // Empty or null page: auto loading stops, the message goes to setDoneRefresh, and
                // pageNum stays as it was.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(temp.getErrMsg());
                if (pageNum > 1 && factoryShopLists != null) {
                    shopList.addAll(factoryShopLists);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        // A failure also stops auto loading until the next header refresh.
        refresh_layout.setCanAutoRefresh(false);
        refresh_layout.setDoneRefresh(failureMsg);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        // Restarts from page 1 without the dialog.
        pageNum = 1;
        loadingData(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadingData(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        loadingData(false, pageNum);
    }

}
