/*
 * Lists rescue providers in a pull-to-refresh list, sorted by rating or by distance from the
 * position held in GlobeConfig, and lets the user search them. A search from the keyboard action
 * or from the search button opens SearchActivity with the keyword and service type 4; an empty
 * keyword only shows a toast. The right title button toggles sortType between 0 and 1 and reloads
 * from page 1 with a progress dialog. pageNum is the next page to fetch: header refresh and the
 * sort toggle reset it, each non-empty page raises it, and empty pages and failures stop auto
 * loading.
 */
package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.ClearEditText;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.conserve.adapter.FactoryShopAdapterMy;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.conserve.request.FactoryShopListRequestBean;
import com.draritra.user.module.conserve.response.FactoryShopListResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援
 */

public class RescueActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private ListView listView;
    /**
     * Backing list handed to the adapter once; replies are added to it or cleared from it in
     * place.
     */
    private List<FactoryShopBean> shopList = new ArrayList<>();
    private FactoryShopAdapterMy adapter;

    private ClearEditText ask_et_search;
    private ImageButton ask_ibtn_search;

    private int pageNum = 1;
    private int sortType = 0;    // 排序 0：评论排序；1：按距离排序

    private int serviceType;//商家服务

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.conserve_jy));
        setTitleLeftBlue();
        // This label matches the starting sortType of 0; onClick keeps the label in step whenever
        // the sort flips.
        setTitleRightBlue("按评论排序");
    }

    @Override
    public void initView() {
        ask_et_search = (ClearEditText) findViewById(R.id.ask_et_search);
        ask_ibtn_search = (ImageButton) findViewById(R.id.ask_ibtn_search);

        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // The adapter is built with 1 and 4; 4 is the same service type used in every request and
        // search bundle in this class.
        adapter = new FactoryShopAdapterMy(this, 1, 4);
        listView.setAdapter(adapter);
        adapter.setData(shopList);

        ask_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理事件
                    String keyword = ask_et_search.getText().toString();
                    if (keyword.length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("search", keyword);
                        bundle.putInt("serviceType", 4);
                        // The bundle carries no "type" entry, so SearchActivity's
                        // Bundle.getInt("type") yields 0 and it sorts by rating.
                        skip(SearchActivity.class, bundle, false);
                    } else {
                        ToastUtil.showToast("请输入搜索内容!");
                    }
                    // Returns true to mark the search action handled, even when the keyword was
                    // empty.
                    return true;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // With no bundle, serviceType keeps its default of 0.
            serviceType = StringUtil.StrTrimInt(bundle.getInt("serviceType"));
        }
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        // The search button routes to onClick, which handles its id alongside btn_right.
        ask_ibtn_search.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids this screen knows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ask_ibtn_search:// 想问搜索
                String keyword = ask_et_search.getText().toString();
                if (keyword.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search", keyword);
                    bundle.putInt("serviceType", 4);
                    skip(SearchActivity.class, bundle, false);
                } else {
                    ToastUtil.showToast("请输入搜索内容!");
                }
                break;
            case R.id.btn_right:
                // Flip: 0 becomes 1 with the label "按距离排序", and 1 becomes 0 with "按评论排序". Either
                // way the list restarts at page 1 with a dialog, so pages in the old order are not
                // mixed with the new one.
                if (sortType == 0) {
                    sortType = 1;
                    setTitleRightBlue("按距离排序");
                    pageNum = 1;
                    loadingData(true, pageNum);
                } else {
                    sortType = 0;
                    setTitleRightBlue("按评论排序");
                    pageNum = 1;
                    loadingData(true, pageNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载网络数据
     */
    private void loadingData(boolean isShowDialog, int page) {
        // The fields are sortType, longitude and latitude from GlobeConfig converted to float,
        // then 0, service type 4 and the page; the success callback matches on 401.
        FactoryShopListRequestBean sendbean = new FactoryShopListRequestBean(401, sortType, StringUtil.StrTrimFloat(GlobeConfig.getLongitude()), StringUtil.StrTrimFloat(GlobeConfig.getLatitude()), 0, 4, page);
        RequestAPIUtil.requestAPI(this, sendbean, FactoryShopListResponseBean.class, isShowDialog, 401);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        if (tag.endsWith(String.valueOf(401))) {
            // Example: after the sort is toggled, pageNum is 1, so a reply with 10 shops clears
            // the list, refills it and moves pageNum to 2.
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
                // pageNum rises only when a page has records, so a footer pull after an empty page
                // asks for that same page again.
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // Empty or null page: auto loading stops, the reply's message goes to
                // setDoneRefresh, and pageNum stays as it was.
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
        // A failure also stops auto loading; the next header refresh turns it back on.
        refresh_layout.setCanAutoRefresh(false);
        refresh_layout.setDoneRefresh(failureMsg);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        // A header refresh restarts at page 1 without the dialog.
        pageNum = 1;
        loadingData(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer pull and bottom scroll both fetch pageNum, which is the page after the last one
        // that had records.
        loadingData(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        loadingData(false, pageNum);
    }

}
