/*
 * Shows the menders of one factory shop, one page at a time, by filling in the hooks of
 * FactoryListActivity. It supplies the title, the adapter that draws each row, the request for a
 * given shop id and page, and the way to pull the record list out of the parsed response. A
 * FactoryMenderListRequestBean goes out and a MenderListResponseBean comes back; getRecordList
 * turns that response into MenderBean rows. The only behaviour it adds on top of the base screen
 * is the row click, which opens the chosen mender's detail.
 */
package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.conserve.request.FactoryMenderListRequestBean;
import com.draritra.user.module.mender.activity.MenderDetailActivity;
import com.draritra.user.module.mender.addapter.MenderAdapter;
import com.draritra.user.module.mender.response.MenderListResponseBean;
import com.draritra.user.module.pub.bean.MenderBean;

import java.util.List;

/**
 * 技师团队: the menders of a factory shop (bundle "factoryShop" from StoreDetailActivity).
 */
public class FactoryMenderActivity extends FactoryListActivity<MenderBean> {

    @Override
    protected int getTitleId() {
        return R.string.store_team;
    }

    @Override
    public void initView() {
        // The base setup runs first, and the click listener is then added on top of it rather than
        // replacing it.
        super.initView();
        final ListView listView = (ListView) findViewById(R.id.listView);
        // A mender's row opens his detail, as MenderFragment's rows do.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The cast holds because createAdapter gives a MenderAdapter of MenderBean rows;
                // getId() is passed through StringUtil.StrTrimInt to produce the int stored under
                // "menderId".
                bundle.putInt("menderId", StringUtil.StrTrimInt(((MenderBean) listView.getItemAtPosition(position)).getId()));
                skip(MenderDetailActivity.class, bundle, false);
            }
        });
    }

    @Override
    protected BaseAdapter<MenderBean> createAdapter() {
        return new MenderAdapter(this);
    }

    @Override
    protected int getActId() {
        // This value must stay equal to the action id that createRequest passes to
        // FactoryMenderListRequestBean; both are 404.
        return 404;
    }

    @Override
    protected BaseRequest createRequest(int factoryShopId, int page) {
        // A new request is built for every page; the shop id and the page number come in from the
        // caller.
        return new FactoryMenderListRequestBean(404, factoryShopId, page);
    }

    @Override
    protected Class<?> getResponseClass() {
        return MenderListResponseBean.class;
    }

    @Override
    protected List<MenderBean> getRecordList(Object response) {
        // The response is cast to the class named in getResponseClass, so the two methods must
        // change together.
        return ((MenderListResponseBean) response).getRecordList();
    }
}
