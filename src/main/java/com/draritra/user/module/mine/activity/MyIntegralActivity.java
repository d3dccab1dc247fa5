/*
 * Shows the user's point total, the sign-in state and a paged list of point records, and links to
 * sign-in and to a points exchange web page. Request 301 carries the user id and a page number.
 * Its reply sets the sign-in icon and the total, appends records to dataList, and advances pageNum
 * only when records came back. Header refresh and returns from the sign-in or exchange screens
 * restart at page 1, while footer and scroll-bottom loads ask for the current pageNum. A failure
 * on page 1 shows a no-data tip in the list; on later pages it shows a toast.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.JumpTextView;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.adapter.IntegralListAdapter;
import com.draritra.user.module.mine.bean.PointBean;
import com.draritra.user.module.mine.response.IntegralListResponseBean;
import com.draritra.user.module.pub.activity.WebViewActivity2;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.activity.SigninActivity;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private IntegralListAdapter adapter;
    private ListView listView;
    /**
     * Next page to request: starts at 1, goes up by one after each non-empty reply, and goes back
     * to 1 on every full reload.
     */
    private int pageNum = 1;
    /**
     * Handed once to the adapter; replies clear or extend this same list and then call
     * notifyDataSetChanged.
     */
    private List<PointBean> dataList = new ArrayList<PointBean>();

    private JumpTextView mtv_show;
    private LinearLayout linear_duihuan;
    private ImageView ima_integral_singin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myintegral);
        initTitle();
        initView();
        initData();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.mine_integral));
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        mtv_show = (JumpTextView) findViewById(R.id.myintegral_tv_show);

        linear_duihuan = (LinearLayout) findViewById(R.id.linear_duihuan);
        ima_integral_singin = (ImageView) findViewById(R.id.ima_integral_singin);

        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    public void initData() {
        adapter = new IntegralListAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
        linear_duihuan.setOnClickListener(this);
        ima_integral_singin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ima_integral_singin:// 签到
                // Request code 100; only a 101 result from it reloads the points.
                skipForResult(SigninActivity.class, 100);
                break;
            case R.id.linear_duihuan:
                Bundle bundle = new Bundle();
                // Both the exchange page and its history page get the current user id appended as
                // the userid parameter, and WebViewActivity2 receives them as content and
                // historyUrl with type 1.
                final String newurl = "http://cms.host.example/admin.php?r=events/HCGEvents/points&from=user&userid="
                        + GlobeConfig.getUserId();
                String newhistoryUrl = "http://cms.host.example/admin.php?r=events/HCGEvents/pointsOrderList&from=user&userid="
                        + GlobeConfig.getUserId();
                bundle.putString("content", newurl);
                bundle.putString("historyUrl", newhistoryUrl);
                bundle.putString("title",
                        getString(R.string.mine_present_exchange));
                bundle.putInt("type", 1);
                // Request code 200; any result from it reloads from page 1, and RESULT_OK is set
                // for this screen's own caller right away.
                skipForResult(WebViewActivity2.class, bundle, 200);
                setResult(RESULT_OK);
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        // Only replies whose tag ends in 301 are handled here.
        if (tag.endsWith(String.valueOf(301))) {
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead())
                refresh_layout.onHeaderRefreshComplete();
            if (refresh_layout.isFoot())
                refresh_layout.onFooterRefreshComplete();
            IntegralListResponseBean response = (IntegralListResponseBean) t;
            // The sign flag arrives as a string; only a parsed 1 shows the signed-in icon, and any
            // other value shows the not-signed icon.
            int sign = StringUtil.StrTrimInt(response.getSign());
            if (sign == 1) {
                ima_integral_singin
                        .setBackgroundResource(R.drawable.integral_singin_yes);
            } else {
                ima_integral_singin
                        .setBackgroundResource(R.drawable.integral_singin_no);

            }
            int point = response.getTotalPoints();// 累计积分
            // The total is shown on every reply, so loading a later page also updates it.
            mtv_show.setText(point + "");

            List<PointBean> recordList = response.getRecordList();
            // An empty page ends paging: auto refresh is switched off and the server message is
            // shown, and pageNum does not advance.
            if (recordList == null || recordList.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(response.getErrMsg());
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                // Example: after page 1 returns records, pageNum becomes 2, so the next footer or
                // scroll-bottom load asks for page 2.
                pageNum++;
                refresh_layout.setCanRefresh();
            }

        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        if (tag.endsWith(String.valueOf(301))) {
            // Both refresh indicators are closed, whichever gesture started the load.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            // On page 1 there is nothing to show, so the message goes into the list area; on later
            // pages the loaded items stay and a toast is used.
            if (pageNum == 1)
                refresh_layout.showNoDataTips(failureMsg, 0);
            else
                ToastUtil.showToast(failureMsg);
        }
    }

    private void requestGetIntegralList(boolean showDialog, int pageNumber) {

        // The page comes from the pageNumber parameter, and every caller passes the current
        // pageNum.
        CommonListRequestBean intedralBean = new CommonListRequestBean(
                301,
                GlobeConfig.getUserId(), 0, pageNumber);
        RequestAPIUtil.requestAPI(this, intedralBean,
                IntegralListResponseBean.class, false,
                301);

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // The sign-in screen causes a reload only on result 101, but any return from the exchange
        // page (200) reloads from page 1.
        if (requestCode == 100) {
            if (responseCode == 101) {
                pageNum = 1;
                requestGetIntegralList(false, pageNum);
            }
        } else if (requestCode == 200) {

            pageNum = 1;
            requestGetIntegralList(false, pageNum);
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto refresh back on, since an empty reply switches it off, and then restarts at
        // page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestGetIntegralList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // pageNum already points past the last loaded page, so this asks for the next one.
        requestGetIntegralList(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        requestGetIntegralList(false, pageNum);
    }
}
