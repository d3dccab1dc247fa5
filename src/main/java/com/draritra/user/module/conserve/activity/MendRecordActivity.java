/*
 * Lists a repair shop's repair records page by page in a pull-to-refresh list. The shop comes from
 * the "factoryShop" entry of the intent's "data" bundle. Each header pull, footer pull or scroll
 * to the bottom calls loadingData with the current pageNum, and onSuccessCallBack merges the reply
 * into shopList, which the adapter shows. pageNum is the shared cursor: header refresh resets it
 * to 1, each non-empty page moves it up by one, and an empty page or a failure stops auto loading
 * until the next header refresh. Loading is started by the refresh view's callbacks, not by
 * onCreate.
 */
package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.conserve.adapter.MendRecordAdapter;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.conserve.request.FactoryShopRepairListRequestBean;
import com.draritra.user.module.conserve.response.FactoryShopRepairListResponseBean;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修记录
 */

public class MendRecordActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private ListView listView;
    /**
     * Backing list for the adapter; it is changed in place and followed by notifyDataSetChanged,
     * so the adapter keeps the same list object throughout.
     */
    private List<ServiceOrderBean> shopList = new ArrayList<>();
    private MendRecordAdapter adapter;

    private FactoryShopBean factory;    // 修理厂

    /**
     * Next page to request; starts at 1.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mend_record);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
        setTitle(getString(R.string.mend_record));
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new MendRecordAdapter(this);
        listView.setAdapter(adapter);
        // The adapter gets shopList here, before any data has arrived.
        adapter.setData(shopList);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null && !bundle.isEmpty()) {
            factory = (FactoryShopBean) bundle.getSerializable("factoryShop");
        }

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
        // The shop id is converted with StrTrimInt before it goes into the request, and page is
        // the page to fetch.
        FactoryShopRepairListRequestBean sendbean = new FactoryShopRepairListRequestBean(431, StringUtil.StrTrimInt(factory.getId()), page);
        RequestAPIUtil.requestAPI(this, sendbean, FactoryShopRepairListResponseBean.class, isShowDialog, 431);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        if (tag.endsWith(String.valueOf(431))) {
            // The list is cleared before the reply is checked, so a page-1 reply with no records
            // leaves an empty list on screen.
            if (pageNum == 1) {
                shopList.clear();
            }
            // Ends whichever refresh animation started this load, header or footer.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            FactoryShopRepairListResponseBean temp = (FactoryShopRepairListResponseBean) responseBean;
            List<ServiceOrderBean> mendRecords = temp.getRecordList();
            if (mendRecords != null && !mendRecords.isEmpty()) {
                shopList.addAll(mendRecords);
                adapter.notifyDataSetChanged();
                // Example: page 1 returns records, pageNum becomes 2, and the next footer pull or
                // bottom scroll asks for page 2.
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty or null page leaves pageNum unchanged, turns auto loading off and shows
                // the reply's message through setDoneRefresh.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(temp.getErrMsg());
                if (pageNum > 1 && mendRecords != null) {
                    shopList.addAll(mendRecords);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        // A failed request also stops auto loading, so scrolling to the bottom does not retry
        // until a header refresh turns it back on.
        refresh_layout.setCanAutoRefresh(false);
        refresh_layout.setDoneRefresh(failureMsg);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
            // Turns back on the auto loading that an empty page or a failure switched off.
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
        loadingData(false, pageNum);
    }

}
