/*
 * Shows the order confirmation screen for products passed in the launch intent, lets the user
 * choose an address and a number of points to deduct, and submits the order. onCreate sends two
 * requests: the point balance (tag 301) and a pay-prepare call (tag 512), whose reply fills the
 * product list, prices, postage, voucher line and default address. The -/+ buttons step the chosen
 * points n by 100, capped by the balance point and the products' allowance dbin. Submitting (tag
 * 515) sends the address, totals and n. On success, cart orders empty the cart and the order
 * detail screen opens.
 */
package com.draritra.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.constant.RequestCode;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ThirdPartyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.mine.response.IntegralListResponseBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.bean.ProductOrderBean;
import com.draritra.user.module.shop.request.AddAndUpdateOrderRequestBean;
import com.draritra.user.module.shop.request.PayPrepareRequestBean;
import com.draritra.user.module.shop.response.AddOrderReponseBean;
import com.draritra.user.module.shop.response.PayPrepareAndGetOrderResponseBean;

import java.util.List;
import java.util.Locale;

/*
 * 商城：订单提交，确认订单，支付
 */

public class OrderSubmitActivity extends BaseActivity {
    /**
     * Address that submit will send. showAddress sets it and a deleted-address result clears it,
     * and onBtnSubmit refuses to run while it is null.
     */
    private DeliverBean deliverBean = null;//地址信息 当前交付信息
    private List<ProductBean> productList = null;//付款商品列表
    /**
     * Server total including postage, filled from the 512 reply; submit derives the goods price by
     * subtracting fee from it.
     */
    private Float totalPayPrice;//总价
    /**
     * 1 when the order comes from the cart: the points allowance is then summed from the intent's
     * productList, and the cart is emptied after the order is placed.
     */
    private int isCar;
    /**
     * Postage comes from the address in the pay-prepare reply; it stays 0 when that reply has no
     * address.
     */
    private Float fee = 0f;    //邮费
    /**
     * Id of the chosen address; 0 means none and blocks submit.
     */
    private int currentDeliverId = 0;
    private LinearLayout footer_layout;//地址和金额
    private Integer voucherValue;
    private Button btn_submit_order;//提交订单
    private TextView tv_load_error;
    private ListView listView;
    private RelativeLayout layout_data, rl_alipay, rl_score, rel_address;
    private ImageButton ibtn_integralsubtract_num, ibtn_integraladd_num;
    private EditText et_integral_num;
    private TextView text_withchange;
    private TextView text_pay;
    private TextView total_price_textView;
    private String usePoints;
    private Integer dbpoints;
    private Integer dbnum;
    private Integer points;
    private Integer num;
    private TextView tv_totalVoucher;
    private String count;
    /**
     * Most points the products allow, summed as usePoints × count per product when a 512 reply
     * arrives; e.g. 2 × 50 plus 1 × 100 gives 200. getDataAdd refuses to add while it is 0.
     */
    Integer dbin = 0;
    /**
     * User's point balance from the 301 reply; 0 until that reply arrives.
     */
    private int point;
    /**
     * Points currently chosen, changed in steps of 100 by the buttons; sent as useTotalpoints and
     * divided by 100 for the yuan deduction.
     */
    int n = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_submit);
        // initData must run before requestPayPrepare, which sends productList, and initView before
        // setListener, which attaches to the views it found. The two requests run independently
        // and their results return through onSuccessCallBack by tag.
        initTitle();
        initView();
        initData();
        setListener();
        requestGetBalance();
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
        tv_load_error = (TextView) findViewById(R.id.order_tv_loading_error);
        layout_data = (RelativeLayout) findViewById(R.id.order_data_layout);
        listView = (ListView) findViewById(R.id.listView);
        btn_submit_order = (Button) findViewById(R.id.btn_submit_order);
        //初始化listView底部布局
        footer_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shop_order_submit_footer, null);
        //把底部布局装入listView底部
        listView.addFooterView(footer_layout);
        // rel_address is looked up inside the inflated footer rather than the activity layout.
        rel_address = (RelativeLayout) footer_layout.findViewById(R.id.rel_address);
        ibtn_integralsubtract_num = (ImageButton) findViewById(R.id.ibtn_integralsubtract_num);
        ibtn_integraladd_num = (ImageButton) findViewById(R.id.ibtn_integraladd_num);
        et_integral_num = (EditText) findViewById(R.id.et_integral_num);
        text_withchange = (TextView) findViewById(R.id.text_withchange);
    }

    @Override
    public void initData() {
        // Requires the launching intent to carry a "data" bundle holding a serializable
        // "productList"; without the bundle this line throws. A missing "iscar" reads as 0.
        Bundle bundle = getIntent().getBundleExtra("data");
        productList = (List<ProductBean>) bundle.getSerializable("productList");//商品列表
        isCar = StringUtil.StrTrimInt(bundle.getInt("iscar"));
    }

    @Override
    public void setListener() {
        tv_load_error.setOnClickListener(this);
        btn_submit_order.setOnClickListener(this);
        rel_address.setOnClickListener(this);
        ibtn_integralsubtract_num.setOnClickListener(this);
        ibtn_integraladd_num.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_address:
                //收货地址
                Bundle data = new Bundle();
                // Hands the current address id to the list screen; it is 0 when none has been
                // chosen.
                data.putInt("deliverId", currentDeliverId);
                // This is the request code that onActivityResult matches for the chosen address.
                skipForResult(ShopAddressListActivity.class, data, RequestCode.SHOPRESSSELECT_REQUEST_CODE);
                break;
            case R.id.order_tv_loading_error:
                //刷新商品列表
                requestPayPrepare(false);
                break;
            case R.id.btn_submit_order:
                //提交订单
                onBtnSubmit();
                break;
            case R.id.ibtn_integralsubtract_num:
                //减法器
                getDataSubtract();
                break;
            case R.id.ibtn_integraladd_num:
                getDataAdd(dbin);
                break;
            default:
                break;
        }

    }

    /* 加法器
     */
    private void getDataAdd(int maxPoint) {

        // maxPoint is dbin, the only value onClick passes. A balance below 100 blocks any use of
        // points.
        if (dbin > 0) {
            if (point < 100) {
                ToastUtil.showToast("您的积分余额不足100，暂无法使用");
            } else {
                // Field text that is not a number counts as 0.
                n = StringUtil.StrTrimInt(et_integral_num.getText());
                // Example: balance point 450 and field 300 give n 400, which exceeds 450 − 100 =
                // 350, so it is rolled back; with field 200, n 300 passes if dbin is at least 300,
                // and the text then shows 3.0元.
                n = n + 100;
                MyUtil.showLog("AAAAAAAAAAAAAAAA", n);

                // Both rejecting branches disable the add button, and only getDataSubtract turns
                // it back on; both roll n back so the value submitted later matches the field.
                if (n > point - 100) {
                    ibtn_integraladd_num.setEnabled(false);
                    n = n - 100;
                    ToastUtil.showToast("使用积分不能大于积分总数");
                } else if (n > StringUtil.StrTrimInt(maxPoint)) {
                    ibtn_integraladd_num.setEnabled(false);
                    n = n - 100;
                    ToastUtil.showToast("该商品最多使用" + maxPoint + "积分");
                }else if (n <= point - 100 && n<= StringUtil.StrTrimInt(maxPoint)) {
                    et_integral_num.setText(StringUtil.StrTrim(n));
                    text_withchange.setText("已经抵扣" + n / 100 + ".0元");
                }
            }

        } else {
            ToastUtil.showToast("此商品不可使用积分");
        }
    }

    /*减法器
     */
    private void getDataSubtract() {
        // Starts from the field's text, not the last n. Each step removes 100 and re-enables the
        // add button that a rejected add disabled; e.g. 300 becomes 200 and the text shows 2.0元.
        n = StringUtil.StrTrimInt(et_integral_num.getText());
        if (n > 0) {
            n = n - 100;
            et_integral_num.setText(StringUtil.StrTrim(n));
            ibtn_integraladd_num.setEnabled(true);
            text_withchange.setText("已经抵扣" + n / 100 + ".0元");
        } else if (n == 0) {
        	ibtn_integralsubtract_num.setFocusable(false);
        }
    }

    /**
     * Fills the screen from the pay-prepare order with a fresh adapter over the server's products,
     * the goods price, postage, voucher line and default address. It also stores totalPayPrice,
     * which onBtnSubmit needs, and resets the deduction text to 0.0元.
     */
    private void showDataUI(ProductOrderBean orderBean) {

        PayAdapterMy adpater = new PayAdapterMy(this);
        listView.setAdapter(adpater);
        adpater.setData(orderBean.getProducts());

        //读取底部布局的信息
        TextView tv = (TextView) footer_layout.findViewById(R.id.tv_shop_good_price);
        tv.setText(String.format(Locale.CHINESE, "￥%.2f", orderBean.getTotalPrice()));
        TextView tv_express = (TextView) footer_layout.findViewById(R.id.tv_shop_express_price);

        //比较特殊 邮费是在地址返回的
        DeliverBean deliver = orderBean.getDeliver();
        // With no address in the reply, fee and the current address keep their earlier values.
        if (deliver != null) {
            fee = deliver.getFee();
            showAddress(deliver);
            currentDeliverId = deliver.getId();
        }
        tv_express.setText(String.format(Locale.getDefault(), "￥%.2f", fee));

        tv_totalVoucher = (TextView) footer_layout.findViewById(R.id.tv_pay_coupon);
        voucherValue = orderBean.getTotalVoucherPrice();
        // A missing voucher total counts as 0, which shows the no-coupon text.
        if (voucherValue == null) {
            voucherValue = 0;
        }
        if (voucherValue == 0) {
            tv_totalVoucher.setText(getString(R.string.mine_coupon_nodata));
        } else {
            tv_totalVoucher.setText(String.format(Locale.getDefault(), getString(R.string.format_coupon), voucherValue));
        }

        totalPayPrice = //所有商品和邮费的总额
                orderBean.getTotalPayPrice();
        text_withchange.setText("已经抵扣" + "0.0元");

    }

    /**
     * Shows the address and contact in the footer and makes db the address that submit will use.
     */
    private void showAddress(DeliverBean db) {
        TextView tv = (TextView) footer_layout.findViewById(R.id.tv_pay_adress);
        tv.setText(db.getAddress());
        TextView tv1 = (TextView) footer_layout.findViewById(R.id.tv_pay_contact);
        tv1.setText(db.getName() + " " + db.getMobile());
        deliverBean = db;
    }

    private void requestGetBalance() {
        // The balance (point) comes from the first page of the points list.
        CommonListRequestBean sendBean = new CommonListRequestBean(301, GlobeConfig.getUserId(), 0, 1);
        RequestAPIUtil.requestAPI(this, sendBean, IntegralListResponseBean.class, false, 301);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Tags are matched by suffix: 512 is pay-prepare, 515 is the added order, 301 is the point
        // balance.
        if (tag.endsWith(String.valueOf(512))) {
            PayPrepareAndGetOrderResponseBean response = (PayPrepareAndGetOrderResponseBean) t;
            ProductOrderBean order = response.getOrder();
            if (order != null) {
                List<ProductBean> list = order.getProducts();
                // Cart orders take the allowance from the intent's product list, and other orders
                // take it from the server's list; either sum is added onto dbin.
                if (isCar == 1) {
                    for (int i = 0; i < productList.size(); i++) {
                        dbpoints = productList.get(i).getUsePoints();
                        dbnum = productList.get(i).getCount();
                        dbin += dbpoints * dbnum;
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        points = list.get(i).getUsePoints();
                        num = list.get(i).getCount();
                        dbin += points * num;
                    }
                }
            }
            // A null order counts as a failure: the server's error message is shown, and the retry
            // text replaces the data layout.
            if (order != null) {
                showDataUI(order);
                if (tv_load_error.getVisibility() != View.GONE) {
                    tv_load_error.setVisibility(View.GONE);
                }
                if (layout_data.getVisibility() != View.VISIBLE) {
                    layout_data.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showToast(response.getErrMsg());
                if (tv_load_error.getVisibility() != View.VISIBLE) {
                    tv_load_error.setVisibility(View.VISIBLE);
                }
                if (layout_data.getVisibility() != View.GONE) {
                    layout_data.setVisibility(View.GONE);

                }

            }
        } else if (tag.endsWith(String.valueOf(515))) {
            AddOrderReponseBean response = (AddOrderReponseBean) t;
            int orderId = response.getOrderId();
            // After an order from the cart, the local cart is emptied. The deduction in yuan is
            // passed on, so 300 points gives OFFSETMONEY 3.
            if (isCar == 1) {
                MyDBUtil.getInstance().emptyCart();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", orderId);
            bundle.putInt("OFFSETMONEY", n / 100);
            skip(OrderDetailActivity.class, bundle, true);
        } else if (tag.endsWith(String.valueOf(301))) {
            // Stores the balance that getDataAdd checks against.
            point = ((IntegralListResponseBean) t).getTotalPoints();
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        // A failed pay-prepare swaps the data layout for the retry text; a failed submit gets no
        // handling here beyond the base class.
        if (tag.endsWith(String.valueOf(512))) {
            if (tv_load_error.getVisibility() != View.VISIBLE) {
                tv_load_error.setVisibility(View.VISIBLE);
            }
            if (layout_data.getVisibility() != View.GONE) {
                layout_data.setVisibility(View.GONE);
            }

        } else if (tag.endsWith(String.valueOf(515))) {

        }
    }

    /**
     * Sends the user id and productList; the reply carries prices, postage, vouchers and the
     * default address and is handled under tag 512.
     */
    private void requestPayPrepare(boolean showDialog) {
        //用户id,商品id,数量count
        PayPrepareRequestBean sendBean = new PayPrepareRequestBean(GlobeConfig.getUserId(), productList);
        RequestAPIUtil.requestAPI(OrderSubmitActivity.this, sendBean,
                PayPrepareAndGetOrderResponseBean.class, showDialog, 512);
    }

    private void onBtnSubmit() {

        // Both an address object and a non-zero id are required, and onActivityResult can clear
        // either one.
        if (deliverBean != null && currentDeliverId != 0) {
            if (productList == null) {
                ToastUtil.showToast(getString(R.string.sc_order_notexist));
                finish();
            } else {
                ProductOrderBean orderBean = new ProductOrderBean();
                orderBean.setDeliver(deliverBean);
                orderBean.setVoucherId(0);
                orderBean.setPayMethod(2);

                // Example: counts 2 and 3 give total_count 5.
                int total_count = 0;

                for (int i = 0; i < productList.size(); i++) {
                    ProductBean pb = productList.get(i);
                    total_count = total_count + pb.getCount();
                }
                orderBean.setProducts(productList);
                // Goods price is the total minus postage: a total of 58.00 with a fee of 8.00
                // sends 50.00.
                orderBean.setTotalPrice(totalPayPrice - fee);
                orderBean.setTotalPayPrice(totalPayPrice);
                orderBean.setTotalCount(total_count);
                orderBean.setTotalDiscount(totalPayPrice);
                // The points sent are the ones chosen with the -/+ buttons.
                orderBean.setUseTotalpoints(n);
                //统计：添加订单
                ThirdPartyUtil.addEvent(this, "400001", getString(R.string.event_tjdd_400001));

                AddAndUpdateOrderRequestBean sendBean = new AddAndUpdateOrderRequestBean(515, GlobeConfig.getUserId(), orderBean);
                RequestAPIUtil.requestAPI(OrderSubmitActivity.this, sendBean, AddOrderReponseBean.class, true, 515);
            }
        } else {
            ToastUtil.showToast(getString(R.string.sc_deliver_add_notnull));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1 from the address list is handled; anything else keeps the
        // current address.
        if (requestCode == RequestCode.SHOPRESSSELECT_REQUEST_CODE) {
            if (resultCode == 1) {
                Bundle b = data.getExtras();
                if (b != null) {
                    boolean addressDeleted = b.getBoolean("del", false);
                    DeliverBean db = (DeliverBean) b.getSerializable("data");
                    if (db != null) {
                        // The id is stored before the check, so an address with id 0 leaves
                        // currentDeliverId at 0, and submit stays blocked until another address is
                        // picked.
                        currentDeliverId = db.getId();
                        if (currentDeliverId == 0) {
                            ToastUtil.showToast(getString(R.string.sc_ordersubmit_address_error));
                            return;
                        }
                        showAddress(db);
                    }
                    // The deleted flag is checked after db, so when both are present deliverBean
                    // ends up null and submit asks for an address again.
                    if (addressDeleted) {
                        deliverBean = null;
                    }
                }
            }
        }
    }

    /**
     * Looks up the root layout and passes it to doShowScorePanel, which ignores it and only shows
     * the not-supported toast.
     */
    private void onBtnScore() {
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        doShowScorePanel(rootLayout);
    }

    /**
     * 积分选择
     *
     * @param parent
     */
    public void doShowScorePanel(View parent) {
        ToastUtil.showToast(getString(R.string.sc_integral_unsupported_now));
    }

    /**
     * Row adapter for the order's products: each row view is inflated once, its child views are
     * cached in a holder stored as the view's tag, and recycled rows reuse them.
     */
    public class PayAdapterMy extends MyBaseAdapter<ProductBean>  {

        public PayAdapterMy(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ValueHolder valueHolder = null;
            if(null == convertView){
                convertView = inflater.inflate(R.layout.layout_pay_item, parent, false);
                valueHolder = new ValueHolder();
                valueHolder.imgView = ((ImageView)(convertView.findViewById(R.id.imgView)));
                valueHolder.tv_name = ((TextView)(convertView.findViewById(R.id.tv_name)));
                valueHolder.tv_price = ((TextView)(convertView.findViewById(R.id.tv_price)));
                valueHolder.tv_num = ((TextView)(convertView.findViewById(R.id.tv_num)));
                convertView.setTag(valueHolder);
            }
            else{
                valueHolder = ((ValueHolder)(convertView.getTag()));
            }
            valueHolder.dataIndex = position;
            // Clearing the image first keeps a recycled row from showing the previous product's
            // picture while the new one loads.
            valueHolder.imgView.setImageDrawable(null);

            ProductBean pb = dataList.get(position);
            ImageLoaderUtil.display(pb.getImage(), valueHolder.imgView, R.drawable.ic_launcher);
            valueHolder.tv_name.setText(String.valueOf(pb.getName()));
            // Price is the product's discount with two decimals; the count shows as x2 for a count
            // of 2.
            valueHolder.tv_price.setText(String.format("￥%.2f", pb.getDiscount()));
            valueHolder.tv_num.setText(String.format("x%d", pb.getCount()));

            return convertView;
        }

        private class ValueHolder{
            private int dataIndex;
            private ImageView imgView;
            private TextView tv_name;
            private TextView tv_price;
            private TextView tv_num;
        }
    }

}
