/*
 * Shows a group-buy order preview and submits it. onCreate reads the order id from the intent's
 * "data" bundle, then sends request 521. Its response fills the product, price and delivery views
 * and stores the order, its delivery and the content type in fields. Tapping the address row opens
 * the address list for a result, and a valid choice replaces both the stored delivery and the one
 * inside the order. Submitting checks that stored state and sends the whole order with request
 * 514, whose response opens the order detail screen with the new order id.
 */
package com.draritra.user.module.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.constant.RequestCode;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.activity.ShopAddressListActivity;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.team.bean.TeamBuyBean;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;
import com.draritra.user.module.team.request.AddTeamBuyOrderRequestBean;
import com.draritra.user.module.team.request.TeamOrderPayPrepareRequestBean;
import com.draritra.user.module.team.response.AddTeamBuyOrderResponseBean;
import com.draritra.user.module.team.response.TeamOrderPayPrepareResponseBean;

/**
 * 团购预下单
 */
public class TeamPrepareActivity extends BaseActivity {


    // 订单id
    private int prepareId;

	private TextView tv_shop_good_price;
	private TextView tv_shop_express_price;
	private TextView tv_pay_adress;
	private TextView tv_pay_contact;
	private RelativeLayout rel_address;
	private TextView tv_all_price;
	private Button shop_submit_order;

    // 订单信息
    private TeamBuyOrderBean order;
    /**
     * Group-buy item of the loaded order; null until a 521 response carrying a teambuy arrives.
     */
    private TeamBuyBean buyBean;
    private ImageView imgView;
    private TextView tv_good_name;
	private int currentDeliverId;//收货地址id
	private DeliverBean deliver;//收货地址

    private LinearLayout linear_good;

	/**
	 * Taken from the group-buy item: 1 hides the product block, 2 shows it and makes a delivery
	 * address mandatory on submit; stays 0 until the preview loads.
	 */
	private int contentType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_order_prepare);
		initTitle();
		initView();
		// initData must run before requestPayPrepare, because it sets prepareId; initView must run
		// before setListener, which attaches click handlers to the views it finds.
		initData();
		setListener();
		requestPayPrepare(true);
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
		setTitle(getString(R.string.sc_order_detail));
		setTitleLeftBlue();
	}



	@Override
	public void initView() {
		imgView = (ImageView) findViewById(R.id.imgView);
        tv_good_name=(TextView) findViewById(R.id.tv_good_name);
		tv_shop_good_price = (TextView) findViewById(R.id.tv_shop_good_price);
		tv_shop_express_price = (TextView) findViewById(R.id.tv_shop_express_price);
		tv_pay_adress = (TextView) findViewById(R.id.tv_pay_adress);
		tv_pay_contact = (TextView) findViewById(R.id.tv_pay_contact);
		rel_address = (RelativeLayout) findViewById(R.id.rel_address);
		tv_all_price = (TextView) findViewById(R.id.tv_all_price);
		shop_submit_order = (Button) findViewById(R.id.shop_submit_order);

        linear_good=(LinearLayout) findViewById(R.id.linear_good);
	}

	@Override
	public void initData() {

        Bundle bundle = getIntent().getBundleExtra("data");
        if(bundle!=null){
            // Without the bundle, prepareId stays 0 and the preview request is sent with that id.
            prepareId = StringUtil.StrTrimInt(bundle.getInt("orderId"));
        }
	}

	@Override
	public void setListener() {
		rel_address.setOnClickListener(this);
		shop_submit_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rel_address:
			Bundle data=new Bundle();
			data.putInt("deliverId", currentDeliverId);
			// The request code must match the check in onActivityResult; the current id is passed
			// to the address list.
			skipForResult(ShopAddressListActivity.class, data, RequestCode.SHOPRESSSELECT_REQUEST_CODE);
			break;
		case R.id.order_tv_loading_error:
			requestPayPrepare(false);
			break;
		case R.id.shop_submit_order:
			onBtnSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Responses are told apart by the tag suffix, which matches the code handed to requestAPI:
		// 521 for the preview, 514 for the submitted order.
		if (tag.endsWith(String.valueOf(521))) {
            TeamOrderPayPrepareResponseBean response = (TeamOrderPayPrepareResponseBean) t;
			order = response.getOrder();
            if(order!=null){
                buyBean = order.getTeambuy();
                if(buyBean!=null){
                    ImageLoaderUtil.display(StringUtil.StrTrim(WAPI.urlFormatRemote(buyBean.getImg())), imgView,
                            R.drawable.shop_list_default_pic);
                    tv_good_name.setText("￥"+StringUtil.StrTrim(buyBean.getName()));

                    // Any value other than 1 or 2 leaves linear_good as laid out.
                    contentType = StringUtil.StrTrimInt(buyBean.getContentType());
                    if(contentType == 1){
                        linear_good.setVisibility(View.GONE);
                    }else if(contentType == 2){
                        linear_good.setVisibility(View.VISIBLE);
					}
                }

				tv_shop_good_price.setText(StringUtil.StrTrim(order.getTotalPrice()));
				deliver = order.getDeliver();
				if (deliver != null) {
					tv_shop_express_price.setText("￥"+StringUtil.StrTrim(deliver.getFee()));
					tv_pay_adress.setText(StringUtil.StrTrim(deliver.getAddress()));
					tv_pay_contact.setText(StringUtil.StrTrim(deliver.getMobile()));
					// Seeding currentDeliverId from the server's delivery lets a type 2 order pass
					// the submit check without the user picking an address.
					currentDeliverId = StringUtil.StrTrimInt(deliver.getId());
				}
				// The pay total is parsed as a float and placed into the payment amount format
				// string.
				tv_all_price.setText(String.format(getString(R.string.format_payment_amount_will),
						(StringUtil.StrTrimFloat(order.getTotalPayPrice()))));
				
			}
		} else if (tag.endsWith(String.valueOf(514))) {
            AddTeamBuyOrderResponseBean response = (AddTeamBuyOrderResponseBean) t;

            Bundle bundle = new Bundle();
            // Only the returned order id is handed on, under the key orderId.
            bundle.putInt("orderId",StringUtil.StrTrimInt(response.getOrderId()));
            skip(TeamOrderDetailActivity.class,bundle,true);
		}
		
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);
	}


	// 获取预下单信息
	private void requestPayPrepare(boolean is) {
        TeamOrderPayPrepareRequestBean send = new TeamOrderPayPrepareRequestBean(
				521, prepareId);
        // The prepared order carries this user back to 514.
        send.setUserId(GlobeConfig.getUserId());
        RequestAPIUtil.requestAPI(this, send,
                TeamOrderPayPrepareResponseBean.class, true,
                521);
	}
	//提交订单
		private void onBtnSubmit() {
			// Only type 2 orders need an address, and they need both the bean and a non-zero id,
			// so an id reset to 0 by onActivityResult blocks submission.
			if (contentType==2&&(deliver == null || currentDeliverId == 0)) {
				ToastUtil.showToast(getString(R.string.sc_deliver_add_notnull));
				return;
			}
            // The order bean is sent as loaded, plus any delivery set on it in onActivityResult.
            AddTeamBuyOrderRequestBean sendBean=new AddTeamBuyOrderRequestBean(514,order);
            RequestAPIUtil.requestAPI(this, sendBean, AddTeamBuyOrderResponseBean.class, true, 514);
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// 返回收货地址
			if (requestCode == RequestCode.SHOPRESSSELECT_REQUEST_CODE && resultCode == 1) {
				Bundle b = data.getExtras();
				if (b != null) {
					DeliverBean deliver = (DeliverBean) b.getSerializable("data");
					if (deliver != null) {
						// The id is stored before the check. Picking an address with id 0
						// therefore clears currentDeliverId while the shown address and deliver
						// stay, and a type 2 submit then shows the address toast.
						currentDeliverId = deliver.getId();
						// 若地址id为0提示重新选择地址
						if (currentDeliverId == 0) {
							ToastUtil.showToast(getString(R.string.sc_ordersubmit_address_error));
						} else {										
							tv_pay_adress.setText(StringUtil.StrTrim(deliver.getAddress()));
							tv_pay_contact.setText(StringUtil.StrTrim(deliver.getMobile()));
							this.deliver = deliver;
							if (order != null) {
								// Keeps the order bean that onBtnSubmit sends in step with the
								// shown address.
								order.setDeliver(deliver);
							}
						}
					}
				}
			}
		}
}
