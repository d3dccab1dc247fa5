/*
 * Shows the underwriting-confirmation screen for one insurance order. onCreate binds the views and
 * styles the four filter tabs, then title reads the "data" bundle and, when it is present,
 * requests the order detail with code 605. onSuccessCallBack stores the returned order in the
 * shared order field, calls listView to turn its item list into one ActivityCarInsuranceBean
 * priced by order status, and rebinds the confirm button to open UploadDocumentsActivity. The
 * order field must be set before listView runs, which is why this class calls listView only from
 * the success callback. onActivityResult fetches the detail again when request 100 comes back with
 * result 101.
 */
package com.draritra.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.NuclearInsuranceListBaseAdapter;
import com.draritra.user.common.bean.ActivityCarInsuranceBean;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.insurance.request.InsuranceOrderDetailRequestBean;
import com.draritra.user.module.insurance.response.InsuranceOrderDetailResponseBean;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so one onClick serves the back button and the four tabs; the confirm
 * button gets its own listener once the order loads.
 */
public class NuclearInsuranceListActivity extends BaseActivity implements  View.OnClickListener{
    private Button back,rightBtn,btn;
    /**
     * price is a TextView; listView passes this field, not its local float total, to the adapter.
     */
    private TextView head_tv,tv,price,tv_1,tv_2,tv_3,tv_4,tv_8,tvPrice;
    private LinearLayout ly;
    private ListView listView;
    private NuclearInsuranceListBaseAdapter adapter;
    private InsuranceBean insuranceBean;
    /**
     * Holds the order from the last 605 response. It is null until the first response arrives, so
     * the log in onCreate prints null.
     */
    private InsuranceOrderBean order;
    private ActivityCarInsuranceBean activityCarInsuranceBean;
    /**
     * Both lists are rebuilt on each loop pass in listView: list_one is the order's full item list
     * and list_two holds its items from index 2 on.
     */
    private List<InsuranceBean> list_one,list_two;
    private List<InsuranceOrderBean> list;
    private List<ActivityCarInsuranceBean> activityCarInsuranceBeenList;
    /**
     * Display copies of the list_two items, each carrying the price chosen by the order status;
     * handed to the bean through setList.
     */
    private ArrayList<InsuranceBean> list_three;
    /**
     * Back-button mode parsed from the bundle: 1 opens My Orders and 2 finishes the screen. Any
     * other value, including 0 when no bundle arrived, leaves the back button doing nothing.
     */
    private int data;
    /**
     * Order id parsed from the bundle; sent in the 605 request and forwarded as a string to the
     * upload screen.
     */
    private int orderId;


    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Every view is looked up before title runs, because title writes into tvPrice, btn, tv_8,
        // back, head_tv and rightBtn.
        setContentView(R.layout.activity_car_insurance);
        back= (Button) findViewById(R.id.head_fragment_my_car_insurance_left_btn);
        head_tv= (TextView) findViewById(R.id.head_fragment_my_car_insurance_text);
        rightBtn= (Button) findViewById(R.id.head_fragment_my_car_insurance_right_btn);
        tv= (TextView) findViewById(R.id.activity_car_insurance_tv);
        ly= (LinearLayout) findViewById(R.id.activity_car_insurance_bottom_ly);
        tv_1= (TextView) findViewById(R.id.activity_car_insurance_tv_1);
        tv_2= (TextView) findViewById(R.id.activity_car_insurance_tv_2);
        tv_3= (TextView) findViewById(R.id.activity_car_insurance_tv_3);
        tv_4= (TextView) findViewById(R.id.activity_car_insurance_tv_4);
        listView = (ListView) findViewById(R.id.activity_car_insurance_lv);
        price= (TextView) findViewById(R.id.activity_car_insurance_price);
        tv_8= (TextView) findViewById(R.id.bottom_activity_car_insurance_tv);
        btn= (Button) findViewById(R.id.bottom_activity_car_insurance_btn);
        tvPrice= (TextView) findViewById(R.id.bottom_activity_car_insurance_tv_price);
        // The starting tab state matches the tv_1 case in onClick: the price tab is white on the
        // selected shape and the others are gray on shape_two.
        tv_1.setText(Html.fromHtml("<font  color=\"#ffffff\">价格</font>"+"<font  color=\"#ffffff\">↑</font>"));
        tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
        tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">人气</font>"+"<font  color=\"#ffffff\">↑</font>"));
        tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
        tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">快捷</font>"+"<font  color=\"#ffffff\">↑</font>"));
        tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
        tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">服务比较</font>"));
        tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
        tv.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        // btn is first routed to this class's onClick, where its id reaches default and does
        // nothing; onSuccessCallBack replaces that listener once an order arrives.
        btn.setOnClickListener(this);
        back.setOnClickListener(this);
        Log.e("..111",order+"");
        title();

    }


    private void title(){
        //初始化标题
        Bundle bundle=getIntent().getBundleExtra("data");
        // Without the bundle no request is made, so order stays null and the list stays empty. The
        // fixed title texts below are set either way.
        if (bundle!=null){
            data= StringUtil.StrTrimInt(bundle.getString("data"));
            orderId=StringUtil.StrTrimInt(bundle.getString("orderId"));
            //data==1时返回跳转到我的订单，data==2时直接关闭
            Log.e("2221",""+data);
            Log.e("..11",""+orderId);
            // The request answers asynchronously; the list is built only when onSuccessCallBack
            // receives the response.
            getInsuranceOrderDetail();
        }
        tvPrice.setText("核准价：");
        btn.setText("核保确认，下一步");
        tv_8.setText("减免金额将在签订保单后返还至付款账户");
        back.setVisibility(View.VISIBLE);
        head_tv.setText("核保确认");
        rightBtn.setVisibility(View.GONE);
    }

    /**
     * 用listView显示各个保险
     */
    public void listView(){

        // The list holds only the single fetched order, so the loop below runs once. Callers must
        // set order first.
        list = new ArrayList<>();
        list.add(order);
        Log.e("..11",""+order);
        Log.e("..111",""+list);

        // Entry k of each tag array belongs to the k-th company branch in the loop below.
        String [] textBtnOne=new String [4];
        textBtnOne[0]="闪电快赔";
        textBtnOne[1]="快速赔付";
        textBtnOne[2]="快速赔付";
        textBtnOne[3]="快速赔付";
        String [] textBtnTwo=new String [4];
        textBtnTwo[0]="免费救援";
        textBtnTwo[1]="全国通配";
        textBtnTwo[2]="全国通配";
        textBtnTwo[3]="全国通配";
        String [] textBtnThree=new String [4];
        textBtnThree[0]="异地出险";
        textBtnThree[1]="道路救援";
        textBtnThree[2]="道路救援";
        textBtnThree[3]="道路救援";
        String [] gift=new String[4];
        gift[0]="每月500积分，连近12个月";
        gift[1]="每月500积分，连近12个月";
        gift[2]="每月500积分，连近12个月";
        gift[3]="每月500积分，连近12个月";
        String[] coupon={
                "折扣券再减免8%",
                "折扣券再减免8%",
                "折扣券再减免8%",
                "折扣券再减免8%"
        };
        // Each entry is placed inside the discount text, so entry 0 yields 商业保险全单7.9折.
        String[] discunt=new String[4];
        discunt[0]="7.9";
        discunt[1]="8.6";
        discunt[2]="7.9";
        discunt[3]="7.7";

        activityCarInsuranceBeenList = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            //每次循环都重新初始化list集合
            list_one = new ArrayList<>();
            list_two = new ArrayList<>();
            list_three = new ArrayList<>();
            // Commercial-insurance subtotal for this order. It is summed in float from whichever
            // price each item shows.
            float price = 0;
            activityCarInsuranceBean = new ActivityCarInsuranceBean();
            // A company name that matches none of the four strings leaves image, tags, coupon,
            // gift and discount unset on the bean. getCompanyName must not return null, because
            // equals is called on it.
            if (list.get(i).getCompanyName().equals("中国平安")){
                activityCarInsuranceBean.setImage(R.drawable.pingan);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[0]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[0]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[0]);
                activityCarInsuranceBean.setCoupon(coupon[0]);
                activityCarInsuranceBean.setGift(gift[0]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[0]+"折");
            }else if (list.get(i).getCompanyName().equals("阳光保险")){
                activityCarInsuranceBean.setImage(R.drawable.yangguang);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[1]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[1]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[1]);
                activityCarInsuranceBean.setCoupon(coupon[1]);
                activityCarInsuranceBean.setGift(gift[1]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[1]+"折");
            }else if (list.get(i).getCompanyName().equals("中国人民保险")){
                activityCarInsuranceBean.setImage(R.drawable.renshou);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[2]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[2]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[2]);
                activityCarInsuranceBean.setCoupon(coupon[2]);
                activityCarInsuranceBean.setGift(gift[2]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[2]+"折");
            }else if (list.get(i).getCompanyName().equals("太平洋保险")){
                activityCarInsuranceBean.setImage(R.drawable.taipingyang);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[3]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[3]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[3]);
                activityCarInsuranceBean.setCoupon(coupon[3]);
                activityCarInsuranceBean.setGift(gift[3]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[3]+"折");
            }

            //订单的全部险种放到list_one中，前两项为交强险和车船税
            list_one=order.getItemList();
            float price_sum ;
            float price_sum_1;
            activityCarInsuranceBean.setName(list.get(i).getCompanyName());
            //取第一项为交强险，第二项为车船税
            activityCarInsuranceBean.setJqx_name(list_one.get(0).getName());
            activityCarInsuranceBean.setCcs_name(list_one.get(1).getName());
            Log.e("1237",""+list_one);
            // With exactly two items the copy loop adds nothing, and an empty list_three is still
            // set on the bean.
            if (list_one!=null&&list_one.size()>1) {
                for (int j = 2; j < list_one.size(); j++) {
                    //把list_one中的多个商业险都取出来放入到list_two中
                    list_two.add(list_one.get(j));
                }
                Log.e("12378",""+list_two);
                //再从list_two中取出数据放入到list_three中
                for (int m = 0; m < list_two.size(); m++) {
                    //每一项都新建对象
                    insuranceBean = new InsuranceBean();
                    //保险的名称
                    insuranceBean.setName(list_two.get(m).getName());
                    //商业险的保额
                    insuranceBean.setCoveragePrice(list_two.get(m).getCoveragePrice());
                    //商业险的是否不计免赔
                    insuranceBean.setNodeductible(list_two.get(m).getNodeductible());
                    //商业险需要判断状态
                    if (list.get(i).getStatus() == PayConstant.POLICY_AUDITING) {
                        insuranceBean.setInsurancePrice(list_two.get(m).getInsurancePrice());
                        price += list_two.get(m).getInsurancePrice();
                    } else if (list.get(i).getStatus() == PayConstant.POLICY_AUDIT_NO_PAY) {
                        insuranceBean.setInsurancePrice(list_two.get(m).getDiscountPrice());
                        price += list_two.get(m).getDiscountPrice();
                    } else if (list.get(i).getStatus() == PayConstant.POLICY_AUDIT_NO_PASS) {
                        insuranceBean.setInsurancePrice(list_two.get(m).getInsurancePrice());
                        price += list_two.get(m).getInsurancePrice();
                    } else if (list.get(i).getStatus() == PayConstant.POLICY_PAY) {
                        insuranceBean.setInsurancePrice(list_two.get(m).getDiscountPrice());
                        price += list_two.get(m).getDiscountPrice();
                    } else if (list.get(i).getStatus() == PayConstant.POLICY_EFFECT) {
                        insuranceBean.setInsurancePrice(list_two.get(m).getDiscountPrice());
                        price += list_two.get(m).getDiscountPrice();
                    }
                    //将每个结果放入到集合中
                    list_three.add(insuranceBean);
                }
                //将每个集合放入到另一个实体类中
                activityCarInsuranceBean.setList(list_three);
            }
            // Discount total of the first two items plus the commercial subtotal. Example:
            // discount prices 900 and 300, and commercial items at 790 and 395 under AUDIT_NO_PAY,
            // give price 1185 and price_sum_1 = 900 + 300 + 1185 = 2385, so dis is 2385.0.
            price_sum_1 = list_one.get(0).getDiscountPrice() + list_one.get(1).getDiscountPrice() + price ;
            double dis=new BigDecimal(price_sum_1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Uses the list prices of the first two items, but the commercial part is whatever
            // price the status already chose. With list prices 950 and 300 under AUDITING and
            // commercial list prices 1000 and 500, price is 1500 and price_sum is 2750.
            price_sum = list_one.get(0).getInsurancePrice() + list_one.get(1).getInsurancePrice() + price;
            double ins=new BigDecimal(price_sum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The status picks the shown totals: list prices and ins for AUDITING and
            // AUDIT_NO_PASS, discount prices and dis for the other three. For any other status
            // jqx, ccs and price_sum stay unset.
            if (list.get(i).getStatus() == PayConstant.POLICY_AUDITING) {
                activityCarInsuranceBean.setJqx("¥" + list_one.get(0).getInsurancePrice());
                activityCarInsuranceBean.setCcs("¥" + list_one.get(1).getInsurancePrice());
                activityCarInsuranceBean.setPrice_sum((float)ins );;
            } else if (list.get(i).getStatus() == PayConstant.POLICY_AUDIT_NO_PAY) {
                activityCarInsuranceBean.setJqx("¥" + list_one.get(0).getDiscountPrice());
                activityCarInsuranceBean.setCcs("¥" + list_one.get(1).getDiscountPrice());
                activityCarInsuranceBean.setPrice_sum((float)dis );
            } else if (list.get(i).getStatus() == PayConstant.POLICY_AUDIT_NO_PASS) {
                activityCarInsuranceBean.setJqx("¥" + list_one.get(0).getInsurancePrice());
                activityCarInsuranceBean.setCcs("¥" + list_one.get(1).getInsurancePrice());
                activityCarInsuranceBean.setPrice_sum((float)ins);
            } else if (list.get(i).getStatus() == PayConstant.POLICY_PAY) {
                activityCarInsuranceBean.setJqx("¥" + list_one.get(0).getDiscountPrice());
                activityCarInsuranceBean.setCcs("¥" + list_one.get(1).getDiscountPrice());
                activityCarInsuranceBean.setPrice_sum((float)dis );
            } else if (list.get(i).getStatus() == PayConstant.POLICY_EFFECT) {
                activityCarInsuranceBean.setJqx("¥" + list_one.get(0).getDiscountPrice());
                activityCarInsuranceBean.setCcs("¥" + list_one.get(1).getDiscountPrice());
                activityCarInsuranceBean.setPrice_sum((float) dis );
            }
            // BigDecimal rounds the float's exact binary value half up to two decimals before
            // converting back, so a subtotal of 1185.125 becomes 1185.13.
            double double_p = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            activityCarInsuranceBean.setPrice((float)double_p);
            activityCarInsuranceBean.setStatus(list.get(i).getStatus());
            activityCarInsuranceBeenList.add(activityCarInsuranceBean);
        }
        // Built once after the loop from all the beans. price here is the TextView field, because
        // the loop's float is out of scope; ly and tv are passed in for the adapter to use.
        adapter=new NuclearInsuranceListBaseAdapter(NuclearInsuranceListActivity.this,activityCarInsuranceBeenList,price,ly,tv);
        listView.setAdapter(adapter);

    }

    /**
     * 获取保险订单详情请求
     */
    private void getInsuranceOrderDetail() {
        // 605 serves both as the request code here and as the tag suffix checked in
        // onSuccessCallBack.
        InsuranceOrderDetailRequestBean requestBean = new InsuranceOrderDetailRequestBean(605 , orderId);
        RequestAPIUtil.requestAPI(NuclearInsuranceListActivity.this, requestBean , InsuranceOrderDetailResponseBean.class, true, 605);
    }


    @Override
    public <T>void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        // Only responses whose tag ends with 605 are handled here; everything else gets only the
        // base-class call above.
        if (tag.endsWith(String.valueOf(605))) {
            InsuranceOrderDetailResponseBean res = (InsuranceOrderDetailResponseBean) response;
            // Each success overwrites order and, when it is non-null, rebuilds the list and
            // adapter from scratch, so a refetch replaces what was shown.
            order = res.getOrder();
            //当订单详情返回的数据有效。
            if (order!=null) {
                listView();
                //点击核保确认跳转到上传证件页面
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId + "");
                        bundle.putSerializable("orderOne", order);
                        Log.e("order120",order+"");
                        Intent intent = new Intent(NuclearInsuranceListActivity.this, UploadDocumentsActivity.class);
                        intent.putExtra("data", bundle);
                        startActivity(intent);
                        // Finishing after the start removes this screen from the back stack, so
                        // going back from the upload screen does not return here.
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Empty BaseActivity hooks; the setup is done in onCreate and title instead.
     */
    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from tv, from btn before an order loads, and from any view not listed reach
        // default and do nothing.
        switch (v.getId()) {
            case R.id.head_fragment_my_car_insurance_left_btn:
                //点击返回，data==1时跳转到我的订单，data==2时关闭页面
                if (data == 1) {
                    // Opens My Orders with type 3 in the bundle; how that value is read is decided
                    // by MyOrdersActivity.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    skip(MyOrdersActivity.class, bundle, true);
                } else if (data == 2) {
                    finish();
                }
                break;
            // Each tab case restyles all four tabs so that exactly one is white on the selected
            // shape. Only the look changes; this method does not reorder the list.
            case R.id.activity_car_insurance_tv_1:
                tv_1.setText(Html.fromHtml("<font  color=\"#ffffff\">价格</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">人气</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">快捷</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">服务比较</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                break;
            case R.id.activity_car_insurance_tv_2:
                tv_1.setText(Html.fromHtml("<font  color=\"#b5b5b5\">价格</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_2.setText(Html.fromHtml("<font  color=\"#ffffff\">人气</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">快捷</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">服务比较</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                break;
            case R.id.activity_car_insurance_tv_3:
                tv_1.setText(Html.fromHtml("<font  color=\"#b5b5b5\">价格</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">人气</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_3.setText(Html.fromHtml("<font  color=\"#ffffff\">快捷</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">服务比较</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                break;
            case R.id.activity_car_insurance_tv_4:
                tv_1.setText(Html.fromHtml("<font  color=\"#b5b5b5\">价格</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">人气</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">快捷</font>" + "<font  color=\"#ffffff\">↑</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_4.setText(Html.fromHtml("<font  color=\"#ffffff\">服务比较</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 matters here. The result is passed on to this screen's
        // caller, and the order detail is fetched again, which rebuilds the list in
        // onSuccessCallBack.
        if (requestCode ==100){
            if (resultCode ==101) {
                setResult(101);
                getInsuranceOrderDetail();
            }
        }
    }
}
