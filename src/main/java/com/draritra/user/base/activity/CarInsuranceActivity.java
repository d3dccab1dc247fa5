/*
 * Shows a list of car insurance quotes received in the intent's "data" bundle under "allList", and
 * lets the user pick one and go on to ConfirmingTheOrderActivity. onCreate binds the views, styles
 * four tab-like text views, reads the list, and disables the bottom button when the list is empty.
 * It then fills the header and builds the list rows in listView(). Each quote becomes one display
 * bean with fixed promo text chosen by company name, plus totals summed from its item list. The
 * single ChooseInsuranceBean created in onCreate goes to the adapter and is read again in onClick,
 * so its id when the bottom button is tapped decides which quote is sent on.
 */
package com.draritra.user.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.CarInsuranceActivityAdapter;
import com.draritra.user.common.bean.ActivityCarInsuranceBean;
import com.draritra.user.common.bean.ChooseInsuranceBean;
import com.draritra.user.module.insurance.bean.AllChooseCompanyBean;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceTypeItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click itself through onClick. The BaseActivity hooks overridden below are left
 * empty, and all setup happens in onCreate.
 */
public class CarInsuranceActivity extends BaseActivity implements View.OnClickListener {

    private Button back;
    private Button rightBtn;
    private TextView head_tv;
    private TextView tv;
    private ListView listView;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private Activity activity;
    private TextView price;
    private Button btn;

    @Override
    protected void onResume() {
        super.onResume();
    }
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

    //传递过来的集合（所有的报价详情）
    private ArrayList<AllChooseCompanyBean>allList;
    private ArrayList<InsuranceTypeItemBean>typeList=new ArrayList<>();
    /**
     * Scratch row bean, replaced by a new instance on each pass of the loop in listView(), so
     * earlier rows are not overwritten.
     */
    private ActivityCarInsuranceBean activityCarInsuranceBean;
    private List<ActivityCarInsuranceBean>activityCarInsuranceBeenList;
    private InsuranceBean insuranceBean;
    private CarInsuranceActivityAdapter adapter;
    /**
     * Per-quote working lists in listView(). list is the quote's full item list, list_one holds
     * its items from index 2 on, and list_two holds fresh copies of those items for the row.
     */
    private ArrayList<InsuranceBean>list;
    private ArrayList<InsuranceBean>list_one;
    private ArrayList<InsuranceBean>list_two;
    /**
     * One instance for the activity's lifetime, shared with the adapter. onClick matches its id
     * against allList.
     */
    private ChooseInsuranceBean chooseInsuranceBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance);

        // Must exist before listView() runs, because the adapter is given this exact instance.
        chooseInsuranceBean=new ChooseInsuranceBean();
        back= (Button) findViewById(R.id.head_fragment_my_car_insurance_left_btn);
        head_tv= (TextView) findViewById(R.id.head_fragment_my_car_insurance_text) ;
        rightBtn= (Button) findViewById(R.id.head_fragment_my_car_insurance_right_btn);
        tv= (TextView) findViewById(R.id.activity_car_insurance_tv);
        tv_1= (TextView) findViewById(R.id.activity_car_insurance_tv_1);
        tv_2= (TextView) findViewById(R.id.activity_car_insurance_tv_2);
        tv_3= (TextView) findViewById(R.id.activity_car_insurance_tv_3);
        tv_4= (TextView) findViewById(R.id.activity_car_insurance_tv_4);
        listView= (ListView) findViewById(R.id.activity_car_insurance_lv);
        price= (TextView) findViewById(R.id.activity_car_insurance_price);
        btn= (Button) findViewById(R.id.bottom_activity_car_insurance_btn);



        // Sets the starting tab state. The first tab gets white text and the selected shape, and
        // the other three get grey text and the plain shape. onClick repeats this pattern with a
        // different tab highlighted.
        tv_1.setText(Html.fromHtml("<font  color=\"#ffffff\">"+"价格"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
        tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
        tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"人气"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
        tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
        tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"快捷"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
        tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
        tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"服务比较"+"</font>"));
        tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);

        // Each of these views sends its clicks to onClick, which branches on the view id.
        tv.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        back.setOnClickListener(this);
        btn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // The bundle may be missing. allList then falls back to an empty list, so listView() and
        // the search in onClick can loop over it without null checks.
        Bundle bundle=getIntent().getBundleExtra("data");
        if(bundle!=null){
            allList= (ArrayList<AllChooseCompanyBean>) bundle.getSerializable("allList");
        }
        if(allList==null){
            allList=new ArrayList<>();
        }
        // With no quotes there is nothing to confirm, so the bottom button is disabled and given
        // the inactive shape.
        if(!allList.isEmpty()){
            Log.e("9995",""+allList.get(0).getList());
        }else{
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.btn_shape_false);
        }
        // Runs after allList is set, because listView() reads it to build the rows.
        title();
        listView();
    }

    private void title(){
        back.setVisibility(View.VISIBLE);
        head_tv.setText("车险选择");
        rightBtn.setText("服务比较");
        // Builds the tip line with its percentage part in red between two dark-grey runs.
        tv.setText(Html.fromHtml(
                        "<font  color=\"#333333\">"+"底价基础上，使用折扣券可再减"+
                        "</font>"+"<font  color=\"red\">"+"8"+"%"+"</font>"+
                                "<font  color=\"#333333\">"+"!"+"</font>"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the comparison screen with false as the second argument. The bottom button
            // case further down passes true instead.
            case R.id.head_fragment_my_car_insurance_right_btn:
                skip(InsuranceCompareActivity.class,false);
                break;
            case R.id.head_fragment_my_car_insurance_left_btn:
                finish();
                break;
            case R.id.activity_car_insurance_tv_1:
                // Each tab case rewrites all four tabs, so exactly one shows white text and the
                // selected shape. Only styling changes here, and the adapter's rows are not
                // reordered.
                tv_1.setText(Html.fromHtml("<font  color=\"#ffffff\">"+"价格"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"人气"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"快捷"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"服务比较"+"</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                break;
            case R.id.activity_car_insurance_tv_2:
                tv_1.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"价格"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_2.setText(Html.fromHtml("<font  color=\"#ffffff\">"+"人气"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"快捷"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"服务比较"+"</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                break;
            case R.id.activity_car_insurance_tv_3:
                tv_1.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"价格"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"人气"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_3.setText(Html.fromHtml("<font  color=\"#ffffff\">"+"快捷"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                tv_4.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"服务比较"+"</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                break;
            case R.id.activity_car_insurance_tv_4:
                tv_1.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"价格"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_1.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_2.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"人气"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_2.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_3.setText(Html.fromHtml("<font  color=\"#b5b5b5\">"+"快捷"+"</font>"+"<font  color=\"#ffffff\">"+"↑"+"</font>"));
                tv_3.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape_two);
                tv_4.setText(Html.fromHtml("<font  color=\"#ffffff\">"+"服务比较"+"</font>"));
                tv_4.setBackgroundResource(R.drawable.activity_car_insurance_tv_shape);
                break;
            case R.id.bottom_activity_car_insurance_btn:
                //结合上一个页面传递过来的集合与选中的车险
                AllChooseCompanyBean allChooseCompanyBean=new AllChooseCompanyBean();
                // Linear search over every quote. If several ids match, the last one wins, and if
                // none match, the empty bean created just above is sent. Each quote's id is
                // unboxed, so it must not be null.
                for(int i=0;i<allList.size();i++){
                    if (chooseInsuranceBean.getId()==allList.get(i).getId().intValue()){
                        allChooseCompanyBean=allList.get(i);
                        Log.e("9994",""+allChooseCompanyBean.getList());
                    }

                }
                // The receiving screen reads the matched quote under "order" and the shared
                // selection bean under "list".
                Bundle bundle=new Bundle();
                //value  添加到bundle中
                bundle.putSerializable("order",allChooseCompanyBean);

                Log.e("9993",""+allChooseCompanyBean.getList());
                bundle.putSerializable("list",chooseInsuranceBean);
                // Passes true to skip, unlike the compare button above, which passes false.
                skip(ConfirmingTheOrderActivity.class,bundle,true);
                break;
        }
    }

    //根据传过来的值动态改变界面数据
    //listView
    public void listView(){
        //闪电快赔，快速赔付
        String []textBtnOne={"闪电快赔","快速赔付","快速赔付","快速赔付"};
        //免费救援全国
        String []textBtnTwo={"免费救援","全国通配","全国通配","全国通配"};
        //异地出险道路救援
        String []textBtnThree={"异地出险","道路救援","道路救援","道路救援"};
        // These arrays are indexed 0 to 3 in the same order as the name checks below, so index k
        // supplies the promo text for the k-th named company.
        String []gift={"每月500积分，连续12个月",
                "每月500积分，连续12个月",
                "每月500积分，连续12个月",
                "每月500积分，连续12个月"};
        String []coupon={"折扣券再减免8%","折扣券再减免8%","折扣券再减免8%","折扣券再减免8%"};
        // Each value is inserted into the row's discount label between a fixed prefix and suffix,
        // for example index 1 gives the prefix, then 8.6, then the suffix.
        String []discunt={"7.9","8.6","7.9","7.7"};
        // Rebuilt from scratch on every call, with one row per entry in allList, in the same
        // order.
        activityCarInsuranceBeenList=new ArrayList<>();
        for (int i=0;i<allList.size();i++){
            // Commercial subtotal, reset for each company so totals don't carry over between rows.
            float sum=0;
            list=new ArrayList<>();
            list_one=new ArrayList<>();
            activityCarInsuranceBean=new ActivityCarInsuranceBean();
            activityCarInsuranceBean.setName(allList.get(i).getName());
            // The name is compared with four fixed strings. A name that matches none of them
            // leaves the image, promo texts and discount unset on that row, but its prices and id
            // are still filled in.
            if (allList.get(i).getName().equals("中国平安")){
                activityCarInsuranceBean.setImage(R.drawable.pingan);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[0]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[0]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[0]);
                activityCarInsuranceBean.setCoupon(coupon[0]);
                activityCarInsuranceBean.setGift(gift[0]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[0]+"折");
            }else if (allList.get(i).getName().equals("阳光保险")){
                activityCarInsuranceBean.setImage(R.drawable.yangguang);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[1]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[1]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[1]);
                activityCarInsuranceBean.setCoupon(coupon[1]);
                activityCarInsuranceBean.setGift(gift[1]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[1]+"折");
            }else if (allList.get(i).getName().equals("中国人民保险")){
                activityCarInsuranceBean.setImage(R.drawable.renshou);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[2]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[2]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[2]);
                activityCarInsuranceBean.setCoupon(coupon[2]);
                activityCarInsuranceBean.setGift(gift[2]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[2]+"折");
            }else if (allList.get(i).getName().equals("太平洋保险")){
                activityCarInsuranceBean.setImage(R.drawable.taipingyang);
                activityCarInsuranceBean.setTextBtnOne(textBtnOne[3]);
                activityCarInsuranceBean.setTextBtnTwo(textBtnTwo[3]);
                activityCarInsuranceBean.setTextBtnThree(textBtnThree[3]);
                activityCarInsuranceBean.setCoupon(coupon[3]);
                activityCarInsuranceBean.setGift(gift[3]);
                activityCarInsuranceBean.setDiscount("商业保险全单"+discunt[3]+"折");
            }
            //获得list
            list=allList.get(i).getList();
            //交强险
            activityCarInsuranceBean.setJqx("¥"+list.get(0).getInsurancePrice());
            //交强险名字
            activityCarInsuranceBean.setJqx_name(list.get(0).getName());
            // Items 0 and 1 of the quote's list are taken as the two fixed charges, each shown as
            // a price with its name. Any quote therefore needs at least two items.
            activityCarInsuranceBean.setCcs("¥"+list.get(1).getInsurancePrice());
            activityCarInsuranceBean.setCcs_name(list.get(1).getName());
            // Everything from index 2 onward counts as a commercial item. With exactly two items
            // the loop adds nothing, sum stays 0, and the row's list is not set.
            if(list!=null&&list.size()>1){
                for(int j=2;j<list.size();j++){
                    list_one.add(list.get(j));
                }
                list_two=new ArrayList<>();
                //商业险合计
                for(int m=0;m<list_one.size();m++){
                    Log.e("12312",""+list_one.get(m).getNodeductible());
                    // Copies name, premium, coverage and the nodeductible value into a new bean,
                    // so the row holds its own list instead of the quote's item objects.
                    insuranceBean=new InsuranceBean();
                    insuranceBean.setName(list_one.get(m).getName());
                    insuranceBean.setInsurancePrice(list_one.get(m).getInsurancePrice());
                    insuranceBean.setCoveragePrice(list_one.get(m).getCoveragePrice());
                    insuranceBean.setNodeductible(list_one.get(m).getNodeductible());
                    // Adds up only the commercial premiums. For example, commercial items priced
                    // 1200 and 800 give a sum of 2000.
                    sum+=list_one.get(m).getInsurancePrice();
                    list_two.add(insuranceBean);
                }
                activityCarInsuranceBean.setList(list_two);
            }
            // Row price is the commercial subtotal alone, while price_sum below also includes the
            // two fixed charges.
            activityCarInsuranceBean.setPrice(sum);
            //总计（交强险+车船税+商业保险）
            float price_all=0;
            // Total is item 0 plus item 1 plus the commercial sum. With items 0 and 1 at 950 and
            // 300 and a sum of 2000, the total is 3250.
            price_all=list.get(0).getInsurancePrice()+list.get(1).getInsurancePrice()+sum;
            activityCarInsuranceBean.setPrice_sum(price_all);
            // Carries the quote id onto the row, so a row chosen in the adapter can be matched
            // back to allList in onClick.
            activityCarInsuranceBean.setId(allList.get(i).getId());
            activityCarInsuranceBeenList.add(activityCarInsuranceBean);
        }
        // The adapter also gets the total-price view, the bottom button and the shared selection
        // bean, and the row list is passed in the order built above.
        adapter=new CarInsuranceActivityAdapter(CarInsuranceActivity.this,activityCarInsuranceBeenList,price,btn,chooseInsuranceBean);
        listView.setAdapter(adapter);
    }
}
