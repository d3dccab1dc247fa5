package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.mender.request.EvaluatListRequestBean;
import com.draritra.user.module.mender.response.EvaluatListResponseBean;
import com.draritra.user.module.mine.adapter.MyEvaluateTrueAdapter;
import com.draritra.user.module.mine.bean.EvaluationBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂店评价: the evaluations of a factory shop (bundle "factoryShop" from StoreDetailActivity).
 */
public class FactoryEvaluateActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private List<EvaluationBean> evaluationList = new ArrayList<EvaluationBean>();
    private MyEvaluateTrueAdapter adapter;

    private FactoryShopBean factory;    // 修理厂

    /** Next page to request; advances only after a non-empty page. */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_evaluate);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
        setTitle(getString(R.string.store_evaluate));
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new MyEvaluateTrueAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(evaluationList);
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
     * 加载厂店评价: evaluatedType 1 = factory shop (4 = mender, MenderDetailActivity).
     */
    private void loadingData(boolean isShowDialog, int page) {
        EvaluatListRequestBean sendbean = new EvaluatListRequestBean(420, StringUtil.StrTrimInt(factory.getId()), 1, page);
        RequestAPIUtil.requestAPI(this, sendbean, EvaluatListResponseBean.class, isShowDialog, 420);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        if (tag.endsWith(String.valueOf(420))) {
            if (pageNum == 1) {
                evaluationList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            EvaluatListResponseBean temp = (EvaluatListResponseBean) responseBean;
            List<EvaluationBean> list = temp.getRecordList();
            if (list != null && !list.isEmpty()) {
                evaluationList.addAll(list);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty page means no more data: the server's message is shown.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(temp.getErrMsg());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        refresh_layout.setCanAutoRefresh(false);
        refresh_layout.setDoneRefresh(failureMsg);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!refresh_layout.isCanAutoRefresh()) {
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
