/*
 * Shows the signed-in user's coupon list in a pull-to-refresh ListView. Pulling the header or
 * scrolling to the bottom calls loadingData, which sends request 305 for the current user id.
 * onSuccessCallBack then replaces the whole list, ends any running header or footer refresh, and
 * turns auto-refresh off until the next header pull. Nothing in onCreate sends a request; loading
 * starts only from the refresh view's callbacks.
 */
package com.draritra.user.module.mine.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.adapter.CouponListAdapter;
import com.draritra.user.module.shop.bean.VoucherBean;
import com.draritra.user.module.shop.response.VoucherListResponeBean;

import java.util.ArrayList;
import java.util.List;

//我的优惠券
public class MineCouponsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {

    private PullToRefreshView refresh_layout;
    private ListView listView;
    private CouponListAdapter adapter;
    /**
     * Given to the adapter once in initData; each load clears and refills this same list and then
     * calls notifyDataSetChanged instead of passing a new one.
     */
    private List<VoucherBean> vouchList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coupons);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.mine_coupon));
        setTitleLeftBlue();

    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        listView.setSelector(R.drawable.list_selector);
        listView.setFooterDividersEnabled(false);//去掉默认分割线
        listView.setHeaderDividersEnabled(false);
        // The "coupon" boolean extra, false when absent, is passed straight to CouponListAdapter.
        adapter = new CouponListAdapter(this,getIntent().getBooleanExtra("coupon",false));
        listView.setAdapter(adapter);
        adapter.setData(vouchList);

    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadingData(boolean flag) {
        // Both callers pass false for flag, which goes to RequestAPIUtil.requestAPI unchanged; the
        // trailing 305 is the tag onSuccessCallBack matches.
        CommonRequestBean sendbean = new CommonRequestBean(305, GlobeConfig.getUserId(), 0);
        RequestAPIUtil.requestAPI(this, sendbean, VoucherListResponeBean.class, flag, 305);
    }

    /**
     * 成功回调
     *
     * @param object baseResponseBean:基类对象 tag:请求标识符,返回相应的javabean
     */
    @Override
    public <T> void onSuccessCallBack(T object, String tag) {
        super.onSuccessCallBack(object, tag);
        if (tag.endsWith(String.valueOf(305))) {
            // Clearing first makes every load a full replacement, so a load triggered by scrolling
            // to the bottom doesn't append duplicates.
            vouchList.clear();
            // Whichever refresh gesture started the request is ended here, before the response is
            // read.
            if (refresh_layout.isHead()) refresh_layout.onHeaderRefreshComplete();
            if (refresh_layout.isFoot()) refresh_layout.onFooterRefreshComplete();
                VoucherListResponeBean response = (VoucherListResponeBean) object;
                List<VoucherBean> list = response.getRecordList();
                if (list != null && !list.isEmpty()) {
                    vouchList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Auto-refresh is switched off after every response. When records came back,
                    // the done text is the "all loaded" string; when the list is null or empty, it
                    // is the server's error message.
                    refresh_layout.setCanAutoRefresh(false);
                    refresh_layout.setDoneRefresh(getResources().getString(R.string.basic_data_all_loaded));
                } else {
                    refresh_layout.setCanAutoRefresh(false);
                    refresh_layout.setDoneRefresh(response.getErrMsg());
                    adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
            // Each successful load disables auto-refresh, so a header pull turns it back on before
            // reloading.
            refresh_layout.setCanAutoRefresh(true);
        }
        loadingData(false);
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }

    //滚动到底部时触发
    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        // Reaching the bottom sends the same full request as a header pull rather than asking for
        // a next page.
        loadingData(false);
    }
}
