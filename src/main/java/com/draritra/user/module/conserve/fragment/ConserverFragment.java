/*
 * Shows a paged list of service providers in a pull-to-refresh list. The "type" and "serviceType"
 * arguments set sortType and serviceType, which go to the adapter and into every request together
 * with the current location from GlobeConfig. A header pull resets pageNum to 1 and reloads, while
 * a footer pull or scrolling to the bottom requests the page in pageNum. onSuccessCallBack clears
 * shopList for page 1, appends the records and advances pageNum only when records arrived; an
 * empty page or a failure turns auto refresh off and shows the message.
 */
package com.draritra.user.module.conserve.fragment;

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
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.conserve.adapter.FactoryShopAdapterMy;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.conserve.request.FactoryShopListRequestBean;
import com.draritra.user.module.conserve.response.FactoryShopListResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商fragment
 */
public class ConserverFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {

    private View view;
    private ListView listView;
    private FactoryShopAdapterMy adapter;
    private PullToRefreshView refresh_layout;
    /**
     * Handed to the adapter through setData, so appending here and then calling
     * notifyDataSetChanged updates the list.
     */
    private List<FactoryShopBean> shopList = new ArrayList<FactoryShopBean>();
    /**
     * The next page to request; it starts at 1 and moves on only after a page that returned
     * records.
     */
    private int pageNum = 1;

    /**
     * Both stay 0 when no arguments are passed.
     */
    private int sortType = 0;
    private int serviceType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_factory_shop, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a missing entry gives the same result as
        // the defaults.
        if (bundle != null && !bundle.isEmpty()) {
            sortType = StringUtil.StrTrimInt(bundle.getInt("type"));
            serviceType = StringUtil.StrTrimInt(bundle.getInt("serviceType"));
        }
        // The arguments are read before initView because the adapter is built with serviceType.
        initTitle();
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
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new FactoryShopAdapterMy(mActivity, 0, serviceType);
        listView.setAdapter(adapter);
        adapter.setData(shopList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * 刷新加载更多
     */
    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    /**
     * 请求服务商列表，请求标识由排序方式和工种组成
     */
    private void loadingData(boolean loadingDialog, int p) {
        double longitude = GlobeConfig.getLongitude();
        double latitude = GlobeConfig.getLatitude();
        // The coordinates are converted to float for the request; the 0 and the page number p
        // follow them.
        FactoryShopListRequestBean sendbean = new FactoryShopListRequestBean(401, sortType,
                StringUtil.StrTrimFloat(longitude), StringUtil.StrTrimFloat(latitude), 0, serviceType, p);
        // The tag is 401 plus sortType plus serviceType; for example sortType 1 and serviceType 3
        // give 405, and onSuccessCallBack computes the same sum.
        RequestAPIUtil.requestAPI(this, mActivity, sendbean, FactoryShopListResponseBean.class, loadingDialog,
                401+sortType+serviceType);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        if (tag.endsWith(String.valueOf(401+sortType+serviceType))) {
            // Page 1 replaces the old content; later pages are added to it.
            if (pageNum == 1) {
                shopList.clear();
            }
            // Ends whichever refresh gesture is in progress before the list is updated.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }

            FactoryShopListResponseBean shopListBean = (FactoryShopListResponseBean) response;
            List<FactoryShopBean> list = shopListBean.getRecordList();
            // An empty page stops auto loading until a header pull turns it back on.
            if (list == null || list.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(shopListBean.getErrMsg());
                if (pageNum > 1 && list != null) {
                    shopList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            shopList.addAll(list);
            adapter.notifyDataSetChanged();
            // Advanced only when records arrived, so the next footer pull asks for the following
            // page.
            pageNum++;
            refresh_layout.setCanRefresh();
        }
    }


    @Override
    public void onFailureCallBack(String errorMsg, String tag) {
        super.onFailureCallBack(errorMsg, tag);
        refresh_layout.setCanAutoRefresh(false);
        refresh_layout.setDoneRefresh(errorMsg);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto refresh back on after an empty page or a failure switched it off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        loadingData(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // pageNum already holds the next unloaded page, because each successful page advances it.
        loadingData(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {

        loadingData(false, pageNum);
    }

}
