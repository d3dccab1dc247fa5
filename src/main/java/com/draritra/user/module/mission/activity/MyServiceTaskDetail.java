/*
 * Shows one service task with the offers made on it and lets the user delete or cancel it.
 * initData reads taskId from the Intent's "data" bundle and requests API 418. onSuccessCallBack
 * then fills the header views, picks a status label, colour and button from the task status, and
 * loads the offers into the list. The right button asks for confirmation and then calls API 409
 * with the same taskId. A successful 409 sets result 101 and closes the screen, which the list
 * screen takes as its cue to reload.
 */
package com.draritra.user.module.mission.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.mission.adapter.MenderTaskAdapterMy;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.mission.bean.TaskOfferBean;
import com.draritra.user.module.mission.request.DeleteServiceTaskRequestBean;
import com.draritra.user.module.mission.request.ServiceTaskOfferListRequestBean;
import com.draritra.user.module.mission.response.ServiceTaskOfferListResponseBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务详情
 */
public class MyServiceTaskDetail extends BaseActivity {
    private TextView tv_time, tv_car, tv_service, tv_type, tv_null;
    private ListView listview;

    private MenderTaskAdapterMy adapter;
    /**
     * Offer rows given to the adapter in initData; onSuccessCallBack refills this same list from
     * each 418 response that has offers.
     */
    private List<TaskOfferBean> list = new ArrayList<TaskOfferBean>();
    private Button btn_right;

    /**
     * Stays 0 when the Intent carries no "data" bundle, and is then sent as is to both 418 and
     * 409.
     */
    private int taskId;//任务Id
    private Dialog dialog;
    private ServiceTaskBean task;
    /**
     * Task status from the last 418 response; onClick reads it to word the confirmation, so it is
     * 0 until a response arrives.
     */
    private int status;
    private int operType = 0;//1，"取消"操作  2，"删除"操作

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be found before initData, which sets the adapter on listview, and before
        // setListener, which attaches the click handler to btn_right.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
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
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_car = (TextView) findViewById(R.id.tv_car);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_type = (TextView) findViewById(R.id.tv_type);
        listview = (ListView) findViewById(R.id.listview);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_null = (TextView) findViewById(R.id.tv_null);
    }

    @Override
    public void initData() {
        // The key "taskId" is the same one the list screen puts in the bundle it passes when a row
        // is clicked.
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            taskId = StringUtil.StrTrimInt(data.getInt("taskId"));
        }
        geDetail();
        adapter = new MenderTaskAdapterMy(this);
        listview.setAdapter(adapter);
        // The adapter works on the field list, so later responses only need to refill it and call
        // notifyDataSetChanged.
        adapter.setData(list);
    }

    @Override
    public void setListener() {
        btn_right.setOnClickListener(this);
        setTitle(getString(R.string.task_service_detail));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                String msg;
                // The wording follows the status: NO_PAY asks to delete and any other status asks
                // to cancel, but both confirmations lead to the same 409 request.
                if (status == PayConstant.NO_PAY) {
                    msg = "确定删除订单吗";
                } else {
                    msg = "确定取消订单吗";
                }
                // The dialog is kept in a field so the cancel callback can dismiss it; OK calls
                // deleteOrder, whose result arrives in onSuccessCallBack.
                dialog = DialogUtil.confirmDialog(MyServiceTaskDetail.this, msg,
                        "确定", "取消", new DialogUtil.ConfirmDialog() {

                            @Override
                            public void onOKClick(Bundle data) {
                                deleteOrder();
                            }

                            @Override
                            public void onCancleClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接口 418：查看服务任务详情(信息里面包含了报价信息)
     */
    private void geDetail() {
        // The response, matched by code 418, fills the views in onSuccessCallBack; a failure
        // closes the screen in onFailureCallBack.
        ServiceTaskOfferListRequestBean send = new ServiceTaskOfferListRequestBean(418, taskId);
        RequestAPIUtil.requestAPI(MyServiceTaskDetail.this, send, ServiceTaskOfferListResponseBean.class,
                true, 418);
    }

    /**
     * 接口 409：取消/删除订单
     */
    private void deleteOrder() {
        // Sends the same taskId to 409 whether the button read delete or cancel; on success
        // onSuccessCallBack sets result 101 and finishes.
        DeleteServiceTaskRequestBean send = new DeleteServiceTaskRequestBean(409, taskId);
        RequestAPIUtil.requestAPI(MyServiceTaskDetail.this, send, CommonResponseBean.class, true,
                409);
    }

    @Override
    public <T> void onSuccessCallBack(T data, String requestCode) {
        // Responses are told apart by the suffix of requestCode: one ending in 418 is the detail,
        // one ending in 409 is the delete or cancel result.
        super.onSuccessCallBack(data, requestCode);
        //API 418 ：查看服务任务详情(信息里面包含了报价信息)
        if (requestCode.endsWith(String.valueOf(418))) {
            ServiceTaskOfferListResponseBean response = (ServiceTaskOfferListResponseBean) data;
            task = response.getTask();
            List<TaskOfferBean> resList = response.getRecordList();
            tv_time.setText(getString(R.string.mender_service_time) + StringUtil.StrTrim(task.getAppointTime()));
            // getUserCar may be null, in which case tv_car keeps the text it already had.
            UserCarBean car = task.getUserCar();
            if (car != null) {
                tv_car.setText(StringUtil.StrTrim(car.getInfo()));
            }
            tv_service.setText(getString(R.string.task_service_chose) + StringUtil.StrTrim(task.getItemNames()));
            // Example: a NO_PAY task with two offers shows 待支付 (awaiting payment) and a delete
            // button, and the same task with no offers shows 待接单 (awaiting acceptance).
            status = StringUtil.StrTrimInt(task.getStatus());
            //如果是待接单，有报价则为待支付，否则为待接单
            if (status == PayConstant.NO_PAY) {
                if (resList != null && resList.size() > 0) {
                    tv_type.setText("待支付");
                } else {
                    tv_type.setText("待接单");
                }
                btn_right.setText("删除");
                operType = 2;
                btn_right.setVisibility(View.VISIBLE);
                tv_type.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            } else if (status == PayConstant.PAY_NO_CONFIRM || status == PayConstant.PAY_CONFIRM) {
                tv_type.setText("已支付");
                btn_right.setText("取消");
                operType = 1;
                btn_right.setVisibility(View.VISIBLE);
                tv_type.setTextColor(getResources().getColor(R.color.green_dark));
            } else if (status == PayConstant.PAY_TELPHONE_CONFIRM) {
                tv_type.setText("已确认");
                btn_right.setText("取消");
                operType = 1;
                btn_right.setVisibility(View.VISIBLE);
                tv_type.setTextColor(getResources().getColor(R.color.green_dark));
            } else if (status == PayConstant.PAY_END) {
                tv_type.setText("已完结");
                btn_right.setVisibility(View.GONE);
                tv_type.setTextColor(getResources().getColor(R.color.green_dark));
            } else if (status == PayConstant.PAY_SEND || status == PayConstant.CASH_SEND) {
                tv_type.setText("已发货");
                tv_type.setTextColor(getResources().getColor(R.color.green_dark));
                btn_right.setVisibility(View.GONE);
            } else if (status == PayConstant.CASH_NO_SEND) {
                tv_type.setText("待发货");
                tv_type.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
                btn_right.setVisibility(View.GONE);
            } else if (status == PayConstant.NO_PAY_OVERTIME) {
                tv_type.setText("已过期");
                tv_type.setTextColor(getResources().getColor(R.color.red));
                btn_right.setVisibility(View.GONE);
            } else if (status == PayConstant.NO_PAY_CANCELED) {
                tv_type.setText("已取消");
                tv_type.setTextColor(getResources().getColor(R.color.red));
                btn_right.setVisibility(View.GONE);
            } else if (status == PayConstant.REFUNDING) {
                tv_type.setText("退款中");
                tv_type.setTextColor(getResources().getColor(R.color.red));
                btn_right.setVisibility(View.GONE);
            } else if (status == PayConstant.REFUNDED) {
                tv_type.setText("已退款");
                tv_type.setTextColor(getResources().getColor(R.color.red));
                btn_right.setVisibility(View.GONE);
            } else {
                // Any status not listed above falls back to the 待接单 label in gray with the delete
                // text.
                btn_right.setText("删除");
                tv_type.setText("待接单");
                tv_type.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            }
            // This styling comes after the status branches, so it applies whatever the status.
            btn_right.setBackgroundResource(R.drawable.titlebar_btn_bg_white);
            btn_right.setTextColor(getResources().getColor(R.color.white));

            // Offers replace the list only when the response has some; with none, the empty hint
            // tv_null takes the list's place only for NO_PAY.
            if (resList != null && resList.size() > 0) {
                list.clear();
                list.addAll(resList);
                adapter.setMainName(StringUtil.StrTrim(task.getItemNames()));
                adapter.notifyDataSetChanged();
                tv_null.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            } else {
                if (status == PayConstant.NO_PAY) {
                    tv_null.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }
        } else if (requestCode.endsWith(String.valueOf(409))) {
            CommonResponseBean response = (CommonResponseBean) data;
            // Result 101 tells the list screen, which started this one with request code 100, to
            // reload from page 1.
            setResult(101);
            ToastUtil.showToast(response.getErrMsg());
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String data, String requestCode) {
        // Only a failed 418 closes the screen; a failed 409 leaves it open with the task still
        // shown.
        super.onFailureCallBack(data, requestCode);
        //API 418失败,关闭 activity
        if (requestCode.endsWith(String.valueOf(418))) {
            finish();

            ToastUtil.showToast(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 101 re-runs the detail request so the header views and
        // offers are refreshed.
        if (requestCode == 100 && resultCode == 101) {
            geDetail();
        }
    }
}
