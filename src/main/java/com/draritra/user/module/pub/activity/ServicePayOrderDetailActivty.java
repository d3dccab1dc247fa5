/*
 * Shows one service order fetched by its id, and lets the user pay, cancel, delete or phone the
 * provider, telling the caller about changes with result 101. The detail request (code 423) fills
 * the views in onSuccessCallBack, which calls setCheckBack to pick the progress images and set
 * operType. operType then decides whether btn_right opens the cancel screen or the delete
 * confirmation, and it is sent with the delete request (code 109). The pay and cancel screens both
 * start with request code 100, and a 101 or 102 result from either one reloads the detail.
 */
package com.draritra.user.module.pub.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PromptDialog;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.pub.bean.CarPartsBean;
import com.draritra.user.module.pub.bean.MaintainItemBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.request.DeleteAllRequestBean;
import com.draritra.user.module.pub.request.ServiceOrderDetailRequestBeean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.response.ServiceOrderDetailResponseBean;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.activity.PayActivity;

import java.util.List;

/**
 *  服务订单详情
 */
public class ServicePayOrderDetailActivty extends BaseActivity {
    
    private ImageView img_good,img_chuhuo,img_time,img_pay;
    private LinearLayout linear_true,linear_add,linear_false,ll_factoryinfo;
    private TextView tv_name,tv_address,tv_xiadan,tv_pay,
            tv_chuhuo,tv_team,tv_price_time,tv_price_order,tv_car_name,service_name;
    private Button btn_right,btn_pay;
    private PromptDialog dialog;
    
    /**
     * Read from the "data" bundle in initData, then sent with both requests and passed to the
     * cancel screen.
     */
    private String orderId;//订单ID

    /**
     * Written only by setCheckBack, so it stays 0 until the first detail response or local status
     * update.
     */
    private int operType;// 订单操作状态 1 状态取消，2 状态删除
    private int orderStatus;//订单状态
    
    /**
     * Set from the factory shop or the mender on each detail response, and checked as a mobile or
     * landline number before dialling.
     */
    private String phone = "";//联系电话
    /**
     * Null until the detail response arrives; it is then passed whole to PayActivity and read for
     * the price.
     */
    private ServiceOrderBean order;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_pay_order_detail);
        
        // Views are looked up before initData touches btn_right and before setListener registers
        // clicks; the detail request comes last because its callback writes into those views.
        initTitle();
        initView();
        initData();
        setListener();
        loadingData();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
        setTitle(getString(R.string.sc_order_detail));
    }

    @Override
    public void initView() {
        linear_true = (LinearLayout) findViewById(R.id.linear_true);
        linear_false = (LinearLayout) findViewById(R.id.linear_false);
        ll_factoryinfo = (LinearLayout) findViewById(R.id.ll_factoryinfo);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        img_pay = (ImageView) findViewById(R.id.img_pay);
        img_time = (ImageView) findViewById(R.id.img_time);
        img_chuhuo = (ImageView) findViewById(R.id.img_chuhuo);
        tv_xiadan = (TextView) findViewById(R.id.tv_xiadan);
        tv_team = (TextView) findViewById(R.id.tv_team);
        tv_chuhuo = (TextView) findViewById(R.id.tv_fahuo);
        img_good = (ImageView) findViewById(R.id.img_good);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        service_name = (TextView) findViewById(R.id.service_name);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        
        // The work-time, price and car rows reuse one row layout, so tv_left and tv_right are
        // looked up inside each container; findViewById on the activity would return the first
        // row's views for all three.
        RelativeLayout linear_work_time = (RelativeLayout) findViewById(R.id.linear_work_time);
        tv_price_time = (TextView) linear_work_time.findViewById(R.id.tv_right);
        tv_price_time.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
        TextView tv_per = (TextView) linear_work_time.findViewById(R.id.tv_left);
        tv_per.setText(getString(R.string.mender_service_personnel));
        tv_per.setTextColor(getResources().getColor(R.color.color_text_gray_light));
        
        RelativeLayout linear_order_price = (RelativeLayout) findViewById(R.id.linear_order_price);
        tv_price_order = (TextView) linear_order_price.findViewById(R.id.tv_right);
        tv_price_order.setTextColor(getResources().getColor(R.color.red));
        TextView tv_order = (TextView) linear_order_price.findViewById(R.id.tv_left);
        tv_order.setText(getString(R.string.shop_order_price));
        tv_order.setTextColor(getResources().getColor(R.color.black));
        
        RelativeLayout linear_car = (RelativeLayout) findViewById(R.id.linear_car);
        tv_car_name = (TextView) linear_car.findViewById(R.id.tv_right);
        tv_car_name.setTextColor(getResources().getColor(R.color.color_text_gray_light));
        TextView tv_car = (TextView) linear_car.findViewById(R.id.tv_left);
        tv_car.setTextColor(getResources().getColor(R.color.color_text_gray_light));
        tv_car.setText("服务车辆");
    }

    @Override
    public void initData() {
        // If the extra or the bundle is missing, orderId stays null and is still sent with the
        // requests.
        Bundle bundle = this.getIntent().getBundleExtra("data");
        if(bundle!=null){
            orderId = StringUtil.StrTrim(bundle.getString("orderId"));
        }
        
        btn_right.setBackgroundResource(R.drawable.titlebar_btn_bg_white);
        btn_right.setTextColor(getResources().getColor(R.color.white));
        // btn_right is shown before its label is known; setCheckBack sets the label later or hides
        // the button.
        btn_right.setVisibility(View.VISIBLE);
        
    }

    @Override
    public void setListener() {
        btn_pay.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        ll_factoryinfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        
        switch (v.getId()) {
        // setCheckBack makes this button visible only for NO_PAY, which happens after order has
        // been set by a detail response.
        case R.id.btn_pay:
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", order);
            bundle.putInt("type",PayConstant.ORDER_SERVICE);
            bundle.putInt("entrance",1);

            // The amount passed on is the order's discount price parsed to a float, the same
            // figure shown in tv_price_order.
            float price = StringUtil.StrTrimFloat(order.getDiscountPrice());
            bundle.putFloat("price", price);
            // Uses request code 100, the same code as the cancel screen, so onActivityResult
            // handles both results the same way.
            skipForResult(PayActivity.class, bundle, 100);
            break;

        case R.id.ll_factoryinfo:
            // The number must pass the mobile check or the landline check; if it passes neither,
            // only a toast is shown.
            if(!StringUtil.checkMobileNumber(phone)&&!StringUtil.checkTelPhoneNumber(phone)){
                ToastUtil.showToast("厂店未开通手机号");
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
            
        case R.id.btn_right://订单 取消或删除
            // operType 1 is set by PAY_NO_CONFIRM, PAY_CONFIRM and PAY_TELPHONE_CONFIRM; any other
            // value, including 0 before the first response, leads to the delete confirmation.
            if(operType==1){//订单状态取消 operType 1
                
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderId", orderId);
                skipForResult(OrderCancelActivbvity.class, bundle1, 100);
            }else{
                dialog = DialogUtil.confirmDialog(this, "确定删除订单吗", "确定", "取消",
                        new DialogUtil.ConfirmDialog() {
                            // The request is sent only on OK, and its result arrives in
                            // onSuccessCallBack under tag 109.
                            public void onOKClick(Bundle data) {
                                //订单删除
                                deleteOrder();
                            }
                    
                            public void onCancleClick() {
                                dialog.dismiss();
                            }
                        }).show();
            }
            
            break;
            
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        
        // Result 101 (cancelled or paid) and 102 mean the order changed, so the caller is told with
        // 101 and the detail is fetched again.
        if(requestCode==100){
            if(responseCode==101||responseCode==102){
                setResult(101);
                loadingData();
            }
        }
    }

    /**
     * 订单删除
     */
    private void deleteOrder() {
        
        // The current operType is sent with the user and order ids, so the request carries
        // whichever action setCheckBack last chose.
        DeleteAllRequestBean send = new DeleteAllRequestBean(109,GlobeConfig.getUserId(),orderId,3,operType,0,"");
        
        RequestAPIUtil.requestAPI(this, send, CommonResponseBean.class, true,109);
    }

    private void loadingData() {
        // Request code 423 is also the callback tag matched in onSuccessCallBack; this runs at
        // start and again after each changing result from the pay or cancel screen.
        ServiceOrderDetailRequestBeean send = new ServiceOrderDetailRequestBeean(423,orderId);
        RequestAPIUtil.requestAPI(this, send, ServiceOrderDetailResponseBean.class, true,423);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Tags are matched by their ending with the request code, which is how the 423 detail and
        // 109 delete responses are told apart.
        if (tag.endsWith(String.valueOf(423))) {
            
            ServiceOrderDetailResponseBean response = (ServiceOrderDetailResponseBean)t; 
            // order is replaced before any view reads it, so later pay clicks use the newest data.
            order = response.getOrder();
            
            tv_pay.setText(StringUtil.StrTrim(order.getStatusMessage()));//订单状态描述
            orderStatus = StringUtil.StrTrimInt(order.getOrderStatus());
            // Also sets operType, which btn_right, deleteOrder and the 109 branch read later.
            setCheckBack(orderStatus);//设置订单状态
            
            // Type 1 fills the header from the factory shop with a plain image; type 2 uses the
            // mender with a rounded avatar and shows work experience in the address line. Any
            // other value, or a null shop or mender, leaves the header and phone as they were.
            int providerType = StringUtil.StrTrimInt(order.getProviderType());//1 厂店, 2 维修师
            if(providerType==1){
                FactoryShopBean  fsb = order.getFactoryShop();
                
                if(fsb!=null){
                    phone = StringUtil.StrTrim(fsb.getPhone());
                    ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(fsb.getImg())), img_good, R.drawable.default_image);
                    tv_name.setText(StringUtil.StrTrim(fsb.getName()));
                    tv_address.setText(StringUtil.StrTrim(fsb.getAddress()));
                }
            }else if(providerType==2){
                MenderBean mender = order.getMender();
                if(mender!=null){
                    ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil
                            .StrTrim(mender.getImage())), img_good, 150, R.drawable.default_head_man);
                    tv_name.setText(StringUtil.StrTrim(mender.getName()));
                    tv_address.setText(StringUtil.StrTrim(mender.getWorkExperience()));
                    
                    // The phone kept here is checked in onClick before dialling.
                    phone = mender.getMobile();
                }
            }
            
            service_name.setText(order.getMaintain().getName());
            tv_price_time.setText("￥"+StringUtil.StrTrim(order.getServicePrice()));
            tv_price_order.setText("￥"+StringUtil.StrTrim(order.getDiscountPrice()));
            tv_car_name.setText(StringUtil.StrTrim(order.getCarInfo()));
            
            List<MaintainItemBean> list = order.getMaintainItemList();
            // Cleared first so that a reload after paying or cancelling does not append a second
            // copy of the item rows.
            linear_add.removeAllViews();
            if(list!=null){
                for (int i = 0; i < list.size(); i++) {
                    MyUtil.showLog("getSelfParts", ""+order.getSelfParts());
                    // selfParts applies to the whole order, so every row shows either the
                    // self-supplied label or its own price.
                    addProjectLinear(ServicePayOrderDetailActivty.this, linear_add, list.get(i), StringUtil.StrTrimInt(order.getSelfParts()));
                }
            }
        }else if(tag.endsWith(String.valueOf(109))){
            CommonResponseBean response = (CommonResponseBean)t; 
            
            // Result 101 tells the caller that the order changed, whichever action was taken.
            setResult(101);
            // With operType 2 the screen closes; otherwise it stays, and setCheckBack(17) updates
            // the buttons and progress locally without a new detail request.
            if(operType==2){
                finish();
            }else{
                setCheckBack(17);
            }
            ToastUtil.showToast(response.getErrMsg());
        }
    }
    /**
     * 订单状态设置
     */
    private void setCheckBack(int statusCode) {
        // Maps the server status to the three-step progress display and chooses the btn_right
        // action through operType. Statuses with no case, such as 7, only hide the pay button and
        // change neither the other views nor operType.
        btn_pay.setVisibility(View.GONE);
        switch (statusCode) {
        case PayConstant.NO_PAY:
            linear_true.setVisibility(View.VISIBLE);
            linear_false.setVisibility(View.GONE);
            // This is the only status that shows the pay button; btn_right gets the delete label
            // next to it.
            btn_pay.setVisibility(View.VISIBLE);
            img_pay.setImageResource(R.drawable.xiadan_false);
            img_time.setImageResource(R.drawable.success_time_false);
            img_chuhuo.setImageResource(R.drawable.service_false);
            tv_xiadan.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            tv_team.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            tv_chuhuo.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            btn_right.setText(getString(R.string.basic_delete));
            operType = 2;
            break;
            
        case PayConstant.PAY_NO_CONFIRM:
            linear_true.setVisibility(View.VISIBLE);
            linear_false.setVisibility(View.GONE);
            img_pay.setImageResource(R.drawable.xiadan);
            img_time.setImageResource(R.drawable.success_time_false);
            img_chuhuo.setImageResource(R.drawable.service_false);
            tv_xiadan.setTextColor(getResources().getColor(R.color.blue_recommed));
            tv_team.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            tv_chuhuo.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            btn_right.setText(getString(R.string.order_cancel));
            operType = 1;
            break;
            
        case PayConstant.PAY_CONFIRM:
            linear_true.setVisibility(View.VISIBLE);
            linear_false.setVisibility(View.GONE);
            img_pay.setImageResource(R.drawable.xiadan);
            img_time.setImageResource(R.drawable.success_time_false);
            img_chuhuo.setImageResource(R.drawable.service_false);
            tv_xiadan.setTextColor(getResources().getColor(R.color.blue_recommed));
            tv_team.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            tv_chuhuo.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            btn_right.setText(getString(R.string.order_cancel));
            operType = 1;
            break;
            
        // The first two steps are marked and btn_right is hidden, though operType is still set to
        // 1.
        case PayConstant.PAY_TELPHONE_CONFIRM:
            linear_true.setVisibility(View.VISIBLE);
            linear_false.setVisibility(View.GONE);
            img_pay.setImageResource(R.drawable.xiadan);
            img_time.setImageResource(R.drawable.success_time);
            img_chuhuo.setImageResource(R.drawable.service_false);
            tv_xiadan.setTextColor(getResources().getColor(R.color.blue_recommed));
            tv_team.setTextColor(getResources().getColor(R.color.blue_recommed));
            tv_chuhuo.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            btn_right.setVisibility(View.GONE);
            operType = 1;
            break;
            
        // These three statuses share the completed look: all three steps are marked and btn_right
        // is hidden.
        case PayConstant.PAY_END:
        case PayConstant.PAY_SEND:
        case PayConstant.CASH_SEND:
            linear_true.setVisibility(View.VISIBLE);
            linear_false.setVisibility(View.GONE);
            img_pay.setImageResource(R.drawable.xiadan);
            img_time.setImageResource(R.drawable.success_time);
            img_chuhuo.setImageResource(R.drawable.service_true);
            tv_xiadan.setTextColor(getResources().getColor(R.color.blue_recommed));
            tv_team.setTextColor(getResources().getColor(R.color.blue_recommed));
            tv_chuhuo.setTextColor(getResources().getColor(R.color.blue_recommed));
            btn_right.setVisibility(View.GONE);
            operType = 2;
            break;
            
        // This and the next status swap linear_true for linear_false and leave the step images as
        // they were; btn_right offers deletion.
        case PayConstant.NO_PAY_OVERTIME:
            linear_true.setVisibility(View.GONE);
            linear_false.setVisibility(View.VISIBLE);

            btn_right.setText(getString(R.string.basic_delete));
            operType = 2;
            break;
            
        case PayConstant.NO_PAY_CANCELED:
            linear_true.setVisibility(View.GONE);
            linear_false.setVisibility(View.VISIBLE);
            btn_right.setText(getString(R.string.basic_delete));
            operType = 2;
            break;
        // Both refund statuses show linear_false and hide btn_right, so neither cancel nor delete
        // is offered.
        case PayConstant.REFUNDING:
            linear_true.setVisibility(View.GONE);
            linear_false.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.GONE);
            operType = 2;
            break;
        case PayConstant.REFUNDED:
            linear_true.setVisibility(View.GONE);
            linear_false.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.GONE);
            operType = 2;
            break;
        default:
            break;
        }
    }
    
    /**
     * Adds one row for a maintenance item, showing the chosen part's name and count, and either
     * the self-supplied label or a price. The part is picked by the item's chooseIndex, and an
     * item with a null or empty part list adds nothing. The price is the discount price times the
     * count: for example, 12.5 and 2 give 25 after the yuan sign.
     */
    private void addProjectLinear(Activity context, LinearLayout linear, MaintainItemBean mtb,int selfParts) {
        MyUtil.showLog("selfParts", ""+selfParts);
        View linear_project = LayoutInflater.from(context).inflate(R.layout.layout_text_text, null);
        TextView tv_left = (TextView) linear_project.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) linear_project.findViewById(R.id.tv_right);
        tv_right.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
        List<CarPartsBean> list = mtb.getCarParts();
        if(list!=null&&list.size()>0){
            CarPartsBean cpb = list.get(StringUtil.StrTrimInt(mtb.getChooseIndex()));
            tv_left.setText(StringUtil.StrTrim(cpb.getName())+"*"+StringUtil.StrTrim(cpb.getNum()));
            if(selfParts==1){
                tv_right.setText("自备");
            }else{
                tv_right.setText("￥"+StringUtil.StrTrim(StringUtil.StrTrimFloat(cpb.getDiscountPrice())*StringUtil.StrTrimInt(cpb.getNum())));
            }
            // The row is disabled so it does not respond as a pressed or clickable item.
            linear_project.setEnabled(false);
        
            View view = new View(context);
            // The divider is 1 pixel high and is added before the row, so each item row sits under
            // its own line.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            linear.addView(view);
            linear.addView(linear_project);
        }
    }
}
