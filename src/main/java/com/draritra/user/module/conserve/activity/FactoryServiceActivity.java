/*
 * Shows one repair shop's header (photo, name, score, mender and repair counts) from a
 * FactoryShopBean passed in the intent's "data" bundle, then requests that shop's services and
 * adds one row per returned ServiceBean into a container. onCreate runs initTitle, initView,
 * initData and setListener in that order, so the views are bound before initData writes to them
 * and before the request goes out. The request is sent only when the bundle exists, and the
 * success callback picks out its reply by the tag suffix 403.
 */
package com.draritra.user.module.conserve.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.conserve.request.FactoryShopRequestBean;
import com.draritra.user.module.conserve.response.FactoryServiceListResponse;
import com.draritra.user.module.pub.bean.ServiceBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.List;

public class FactoryServiceActivity extends BaseActivity {
    /**
     * Container that receives one row per service record; it is emptied when a reply holds no
     * records.
     */
    LinearLayout linear_add;
    private ImageView img_photo;
    private TextView tv_name, tv_score, tv_mender_num, tv_mend_num;

    private FactoryShopBean factoryShop;//工场信息
    private int serviceType;//商家服务

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_service);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_mender_num = (TextView) findViewById(R.id.tv_mender_num);
        tv_mend_num = (TextView) findViewById(R.id.tv_mend_num);
    }

    @Override
    public void initData() {
        // Without the "data" bundle nothing is filled in and no request is made.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            factoryShop = (FactoryShopBean) bundle.getSerializable("factoryShop");
            serviceType = StringUtil.StrTrimInt(bundle.getInt("serviceType"));
            // The image path goes through WAPI.urlFormatRemote before loading, with default_image
            // as the placeholder.
            ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(factoryShop.getImg())), img_photo, R.drawable.default_image);
            tv_name.setText(StringUtil.StrTrim(factoryShop.getName()));
            tv_score.setText(StringUtil.StrTrim(factoryShop.getTotalScore()));
            tv_mender_num.setText(StringUtil.StrTrim(factoryShop.getTotalMender()));
            tv_mend_num.setText(StringUtil.StrTrim(factoryShop.getTotalRepair()));
            // Called last so that factoryShop and serviceType are already set when the request is
            // built.
            loadingData();
        }
    }

    @Override
    public void setListener() {

    }

    /**
     * 加载网络数据
     */
    private void loadingData() {
        // The request carries the shop id and the service type from the bundle; 403 is also the
        // number the success callback matches the tag against.
        FactoryShopRequestBean send = new FactoryShopRequestBean(403, factoryShop.getId(), serviceType);
        RequestAPIUtil.requestAPI(this, send, FactoryServiceListResponse.class, true, 403);
    }

    @Override
    public <T> void onSuccessCallBack(T responseBean, String tag) {
        super.onSuccessCallBack(responseBean, tag);
        // Replies to other requests also arrive here, so only a tag ending in "403" is handled.
        if (tag.endsWith(String.valueOf(403))) {
            FactoryServiceListResponse temp = (FactoryServiceListResponse) responseBean;

            List<ServiceBean> mendRecordList = temp.getRecordList();
            // Rows are appended without clearing first, so each successful reply adds to whatever
            // linear_add already holds.
            if (mendRecordList != null && mendRecordList.size() > 0) {

                for (int i = 0; i < mendRecordList.size(); i++) {
                    PublicUtil.addLinear(this, linear_add, mendRecordList.get(i), null);
                }
            } else {
                // Null or empty list: the container is emptied and the server's error message is
                // shown as a toast.
                linear_add.removeAllViews();

                ToastUtil.showToast(temp.getErrMsg());
            }

        }
    }
}
