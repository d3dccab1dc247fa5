/*
 * Runs a pull-to-refresh list of one factory shop's records, requesting them page by page and
 * appending each page to recordList, which the adapter shows. Subclasses build the request, name
 * the response class and extract its records. This class reads the shop from the starting intent,
 * sends requests through RequestAPIUtil tagged with getActId, and handles the callbacks. Pulling
 * the header restarts at page 1; the footer and reaching the bottom load pageNum, which the
 * success callback advances after each non-empty page.
 */
package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of one factory shop's records (bundle "factoryShop" from StoreDetailActivity); the
 * subclass names the title, the adapter, and the action that pages them.
 */
public abstract class FactoryListActivity<E> extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private List<E> recordList = new ArrayList<E>();
    private BaseAdapter<E> adapter;

    private FactoryShopBean factory;    // 修理厂

    /** Next page to request; advances only after a non-empty page. */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_list);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
        setTitle(getString(getTitleId()));
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // The adapter is handed recordList once here. Afterwards the callbacks only change
        // recordList and call notifyDataSetChanged.
        adapter.setData(recordList);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null && !bundle.isEmpty()) {
            // The shop whose records are listed; loadingData takes its id for every request.
            factory = (FactoryShopBean) bundle.getSerializable("factoryShop");
        }
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    protected abstract int getTitleId();

    protected abstract BaseAdapter<E> createAdapter();

    /** The action that pages the records; it is also the request's tag. */
    protected abstract int getActId();

    protected abstract BaseRequest createRequest(int factoryShopId, int page);

    protected abstract Class<?> getResponseClass();

    protected abstract List<E> getRecordList(Object response);

    /**
     * 加载网络数据
     */
    private void loadingData(boolean isShowDialog, int page) {
        // The subclass builds the request for this page from the shop id. Every caller here passes
        // false for the dialog flag.
        BaseRequest sendbean = createRequest(StringUtil.StrTrimInt(factory.getId()), page);
        RequestAPIUtil.requestAPI(this, sendbean, getResponseClass(), isShowDialog, getActId());
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        // Only responses whose tag ends with this screen's action number are handled; others go
        // only to the base class.
        if (tag.endsWith(String.valueOf(getActId()))) {
            // Page 1 comes from a header refresh, so old records are dropped first and the list
            // starts over instead of growing.
            if (pageNum == 1) {
                recordList.clear();
            }
            // Ends whichever indicator, header or footer, started the request.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            List<E> records = getRecordList(responseBean);
            if (records != null && !records.isEmpty()) {
                recordList.addAll(records);
                adapter.notifyDataSetChanged();
                // Because the page advances only after records arrive, the next load after an
                // empty page asks for that page again. Example: pages 1 and 2 load and pageNum is
                // 3; if page 3 comes back empty, it stays 3.
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty page means no more data: the server's message is shown.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(((BaseRespone) responseBean).getErrMsg());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        // A failed request stops automatic loading and shows the failure message. pageNum is
        // unchanged, so the next load retries the same page.
        refresh_layout.setCanAutoRefresh(false);
        refresh_layout.setDoneRefresh(failureMsg);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
            // Turns automatic loading back on after an empty page or a failure switched it off,
            // since a refresh starts over.
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        loadingData(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadingData(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        // Reaching the bottom loads the next page the same way a footer pull does.
        loadingData(false, pageNum);
    }

}
