/*
 * Fills the shared factory-shop list screen with one shop's evaluations. It supplies the title, a
 * MyEvaluateTrueAdapter, and the request and response types, while FactoryListActivity does the
 * paging and refreshing.
 */
package com.draritra.user.module.conserve.activity;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.module.mender.request.EvaluatListRequestBean;
import com.draritra.user.module.mender.response.EvaluatListResponseBean;
import com.draritra.user.module.mine.adapter.MyEvaluateTrueAdapter;
import com.draritra.user.module.mine.bean.EvaluationBean;

import java.util.List;

/**
 * 厂店评价: the evaluations of a factory shop (bundle "factoryShop" from StoreDetailActivity).
 */
public class FactoryEvaluateActivity extends FactoryListActivity<EvaluationBean> {

    @Override
    protected int getTitleId() {
        return R.string.store_evaluate;
    }

    @Override
    protected BaseAdapter<EvaluationBean> createAdapter() {
        return new MyEvaluateTrueAdapter(this);
    }

    @Override
    protected int getActId() {
        // Must match the action number used in createRequest, because the base class recognises
        // this screen's responses by a tag ending in it.
        return 420;
    }

    /** evaluatedType 1 = factory shop (4 = mender, MenderDetailActivity). */
    @Override
    protected BaseRequest createRequest(int factoryShopId, int page) {
        return new EvaluatListRequestBean(420, factoryShopId, 1, page);
    }

    @Override
    protected Class<?> getResponseClass() {
        return EvaluatListResponseBean.class;
    }

    @Override
    protected List<EvaluationBean> getRecordList(Object response) {
        // The base class treats a null or empty list here as the last page.
        return ((EvaluatListResponseBean) response).getRecordList();
    }
}
