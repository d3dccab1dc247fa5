/*
 * Books a service order: it loads a service's detail and shows the provider, service mode,
 * maintenance project and one row per item with its chosen part and a running total. The user
 * picks a time slot, changes part choices, or ticks the box to supply parts themselves, then
 * submits the order and moves on to payment. initData sends the detail request, and
 * onSuccessCallBack fills the screen when it returns and later handles the order reply. The fields
 * service, maintainItemList, carPartsLists, allPrice and selfParts are shared by the load path,
 * the part dialogs and the submit path, so each path reads what the others wrote.
 */
package com.draritra.user.module.mender.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.ResLoader;
import com.draritra.user.module.conserve.activity.StoreDetailActivity;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.conserve.request.AddServiceOrderRequestBean;
import com.draritra.user.module.conserve.response.AddServiceOrderResponseBean;
import com.draritra.user.module.mender.request.ServiceDetailRequestBean;
import com.draritra.user.module.mender.response.ServiceDetailResponseBean;
import com.draritra.user.module.pub.bean.CarPartsBean;
import com.draritra.user.module.pub.bean.MaintainBean;
import com.draritra.user.module.pub.bean.MaintainItemBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.ServiceBean;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.activity.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class MenderServiceActivity extends BaseActivity {
    private LinearLayout linear_adress;
    private TextView tv_adress;
    private TextView tv_car;
    private TextView tv_time;
    private TextView tv_project;
    private TextView tv_name;
    private TextView tv_fs;
    private TextView tv_price;
    private ServiceBean service;
    private CheckBox check_box;
    /**
     * Single order bean, refilled on each submit and serialized to the payment screen by the order
     * reply handler.
     */
    private ServiceOrderBean order = new ServiceOrderBean();
    private MenderBean mender;
    /**
     * 1 while the check box is ticked (user supplies parts, so only the service discount is
     * charged), 0 otherwise; it goes into the order and picks the price passed to payment.
     */
    private int selfParts = 0;
    private LinearLayout linear_add;
    LinearLayout linear_time;
    private LinearLayout linear_provide;
    LinearLayout linear_moun;
    /**
     * Set only by the detail response, when the service type or the provider type is 1; the
     * provider row click and the order both read it.
     */
    private FactoryShopBean factoryShopBean;
    /**
     * Provider name shown in the provider row and passed to the payment screen; it stays null if
     * the provider type is neither 1 nor 2.
     */
    private String name;
    private int year;
    private int month;
    private int day;
    private int hour;
    /**
     * Service slot sent with the order; it starts at the current hour and is replaced by each
     * confirmed time dialog choice.
     */
    private String time;
    /**
     * Running total shown after ￥: the chosen part of each item times its count, plus the service
     * discount once the detail response has been handled.
     */
    private float allPrice;
    /**
     * Items from the detail response; each item's chooseIndex selects which of its parts is
     * priced, shown and ordered.
     */
    List<MaintainItemBean> maintainItemList;
    /**
     * Full part list of each maintain item as loaded, by position in maintainItemList.
     */
    private List<List<CarPartsBean>> carPartsLists = new ArrayList<List<CarPartsBean>>();
    /**
     * Scratch value reused by addProjectLinear and the part dialog callback for the last line
     * total computed (unit price times count).
     */
    private float price;

    /**
     * initView must run before initData and setListener, since both write to or attach listeners
     * on the views it binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mender_service);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeftBlue();
        setTitleRightBlue(getString(R.string.mender_service_right));
        setTitle(getString(R.string.mender_service_title));
    }

    @Override
    public void initView() {
        tv_car = (TextView) findViewById(R.id.tv_car);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_fs = (TextView) findViewById(R.id.tv_fs);
        linear_adress = (LinearLayout) findViewById(R.id.linear_adress);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_project = (TextView) findViewById(R.id.tv_project);
        check_box = (CheckBox) findViewById(R.id.check_box);
        check_box.setButtonDrawable(ResLoader.generateCheckBoxBgDrawable(this,
                R.drawable.check_true, R.drawable.check_false,
                R.drawable.check_false));
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        layout_project_work = (LinearLayout) findViewById(R.id.layout_project_work);
        linear_time = (LinearLayout) findViewById(R.id.linear_time);
        linear_moun = (LinearLayout) findViewById(R.id.linear_moun);
        tv_price = (TextView) findViewById(R.id.tv_price);
        linear_provide = (LinearLayout) findViewById(R.id.linear_provide);
    }

    /**
     * Block whose tv_change_price shows the service's own discount price after the detail loads.
     */
    LinearLayout layout_project_work;

    @Override
    public void initData() {
        // The caller passes a bundle under the "data" extra holding the serialized service and,
        // optionally, the mender. Without a service, no detail request is made, and the screen
        // shows only the car and the time.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            service = (ServiceBean) bundle.getSerializable("service");
            mender = (MenderBean) bundle.getSerializable("mender");
        }
        if (null != service) {
            loadingData();
        }
        UserCarBean userCar = GlobeConfig.getUserCar();
        if (userCar != null) {
            tv_car.setText(StringUtil.StrTrim(userCar.getInfo()));
        }
        // The label shows the current hour with ":00" appended, so 14 o'clock reads as "14:00".
        tv_time.setText(getString(R.string.mender_service_time)
                + TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH")
                + ":00");
        // Default slot is the current hour, in the same full-timestamp form the time dialog
        // produces by appending ":00".
        time = TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:00:00");
    }

    @Override
    public void setListener() {
        linear_time.setOnClickListener(this);
        linear_provide.setOnClickListener(this);
        // Toggling switches both the part rows and the shown price between the service discount
        // alone and the full total. It reads service, so a service must have come from the intent
        // or the detail response.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    linear_add.setVisibility(View.GONE);
                    tv_price.setText("￥"
                            + StringUtil.StrTrimFloat(StringUtil
                            .StrTrim(service.getDiscount())));
                    selfParts = 1;
                } else {
                    linear_add.setVisibility(View.VISIBLE);
                    tv_price.setText("￥"
                            + StringUtil.StrTrimFloat(StringUtil
                            .StrTrim(allPrice)));
                    selfParts = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_time:
                // Opens a day/hour picker preset to the current date and hour. On confirm, the
                // label and the stored time both take the dialog's "date" string, and the stored
                // time gets ":00" appended.
                DialogUtil.showDayHourDialog(this, 0,
                        getString(R.string.basic_back),
                        getString(R.string.basic_confirm),
                        new OnClickCallBackListener() {
                            @Override
                            public void onClickCallBack(Bundle data) {
                                tv_time.setText(getString(R.string.mender_service_time)
                                        + StringUtil.StrTrim(data
                                        .getString("date")));
                                year = StringUtil.StrTrimInt(data.getInt("year"));
                                month = StringUtil.StrTrimInt(data
                                        .getInt("month"));
                                day = StringUtil.StrTrimInt(data.getInt("day"));
                                hour = StringUtil
                                        .StrTrimInt(data.getInt("hour"));
                                time = StringUtil
                                        .StrTrim(data.getString("date")) + ":00";
                            }
                        }, TimeUtil.getInstance().getCurrentYear(), TimeUtil
                                .getInstance().getCurrentMonth(), TimeUtil
                                .getInstance().getCurrentDay(), TimeUtil
                                .getInstance().getCurrentHour(), 1);
                break;
            // Opens the mender's profile when a mender is known, otherwise the factory shop detail
            // by its id. The else branch reads factoryShopBean, which only the detail response
            // sets.
            case R.id.linear_provide:
                Bundle bundle = new Bundle();
                if (mender != null) {
                    bundle.putSerializable("data", mender);
                    skip(MenderInfoActivity.class, bundle, false);
                } else {
                    Intent intent = new Intent(this, StoreDetailActivity.class);
                    bundle.putInt("factoryShopId", factoryShopBean.getId());
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                }
                break;
            // Submit action: full part lists are restored first, so a repeated submit starts from
            // the loaded data rather than from the one-part lists the previous submit left behind.
            case R.id.btn_right:
                if (service != null) {
                    restoreCarParts();
                    order.setUserId(GlobeConfig.getUserId());
                    order.setServiceId(StringUtil.StrTrimInt(service.getId()));
                    order.setNum(1);
                    order.setDeliver(service.getDeliver());
                    order.setServiceTime(time);
                    order.setSelfParts(selfParts);
                    order.setMaintain(service.getMaintain());
                    order.setMender(mender);
                    order.setFactoryShop(factoryShopBean);
                    order.setProviderType(service.getProviderType());
                    order.setServicePrice(service.getDiscount());
                    // With own parts (selfParts 1) the order price is the service discount alone;
                    // otherwise it is allPrice, e.g. part lines of 60 and 25 with a discount of
                    // 100 give 185.
                    if (selfParts == 0) {
                        order.setDiscountPrice(allPrice);
                    } else {
                        order.setDiscountPrice(service.getDiscount());
                    }
                    // Each ordered item carries only its chosen part; an item with no parts, or
                    // whose chooseIndex is past the end of its list, is left out of the order.
                    List<MaintainItemBean> list = new ArrayList<MaintainItemBean>();
                    if (maintainItemList != null
                            && maintainItemList.size() > 0) {
                        for (int i = 0; i < maintainItemList.size(); i++) {
                            MaintainItemBean item = maintainItemList.get(i);
                            List<CarPartsBean> parts = new ArrayList<CarPartsBean>();
                            if (item.getCarParts().size() > 0
                                    && item.getCarParts().size() > item
                                    .getChooseIndex()) {
                                parts.add(item.getCarParts().get(StringUtil.StrTrimInt(item.getChooseIndex())));
                                // This replaces the part list on the shared item in
                                // maintainItemList; restoreCarParts puts the loaded lists back
                                // before the next submit or part dialog.
                                item.setCarParts(parts);
                                list.add(item);
                            }
                        }
                    }
                    order.setMaintainItemList(list);
                    addServiceOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the request code at the end of the tag: 421 is the detail request from
     * loadingData and 407 the order request from addServiceOrder.
     */
    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        if (tag.endsWith(String.valueOf(421))) {
            ServiceDetailResponseBean response = (ServiceDetailResponseBean) t;
            // The loaded service replaces the one from the intent, so every later read sees the
            // full detail.
            service = response.getService();
            String[] conserves = getResources().getStringArray(
                    R.array.conserve_fwfs);
            int type = StringUtil.StrTrimInt(service.getServiceType());
            // Service type counts from 1 into the conserve_fwfs array, e.g. type 2 shows
            // conserves[1]; a type of 0 or below leaves the mode text unset.
            if (type > 0) {
                tv_fs.setText(getString(R.string.mender_service_fs)
                        + conserves[type - 1]);
            }
            // Type 4 hides the time row and linear_moun. Type 1 is the only type that shows the
            // shop address row.
            if (type == 4) {
                linear_time.setVisibility(View.GONE);
                linear_moun.setVisibility(View.GONE);
            }
            if (type == 1) {
                linear_adress.setVisibility(View.VISIBLE);
                service.getDeliver();
                factoryShopBean = service.getFactoryShop();
                if (factoryShopBean != null) {
                    tv_adress.setText(getString(R.string.mender_service_adress)
                            + StringUtil.StrTrim(factoryShopBean.getAddress()));
                }
            } else {
                linear_adress.setVisibility(View.GONE);
            }
            // Provider type 1 names the factory shop. Type 2 names the mender and replaces any
            // mender passed in the intent, which changes where the provider row click leads.
            int providerType = StringUtil.StrTrimInt(service.getProviderType());
            if (providerType == 1) {
                factoryShopBean = service.getFactoryShop();
                if (factoryShopBean != null) {
                    name = StringUtil.StrTrim(factoryShopBean.getName());
                    tv_name.setText(getString(R.string.mender_service_who)
                            + name);
                }
            } else if (providerType == 2) {
                mender = service.getMender();
                if (mender != null) {
                    name = StringUtil.StrTrim(mender.getName());
                    tv_name.setText(getString(R.string.mender_service_who)
                            + name);
                }
            }
            MaintainBean mtb = service.getMaintain();
            if (mtb != null) {
                tv_project.setText(getString(R.string.mender_service_projext)
                        + StringUtil.StrTrim(mtb.getName()));
            }
            // Each item's loaded part list is saved by position before submit can trim it, so
            // restoreCarParts can put the full lists back. Clearing first keeps a repeated
            // response from appending a second copy.
            maintainItemList = service.getMaintainItemList();
            carPartsLists.clear();
            if (maintainItemList != null) {
                for (MaintainItemBean item : maintainItemList) {
                    carPartsLists.add(item.getCarParts());
                }
            }
            // setProject adds each item's chosen part total into allPrice, so the service discount
            // is added only after it returns.
            setProject();
            ((TextView) layout_project_work.findViewById(R.id.tv_change_price))
            		.setText("￥" + StringUtil.StrTrim(service.getDiscount()));
            // Adds the service discount to the part total and rounds it through the "#.00"
            // pattern, e.g. 85 + 100 gives "185.00", which is parsed back as 185.0.
            allPrice = StringUtil
                    .StrTrimFloat(StringUtil.formatnum(
                            (allPrice + StringUtil.StrTrimFloat(service
                                    .getDiscount())), "#.00"));
            tv_price.setText("￥" + allPrice);
        } else if (tag.endsWith(String
                .valueOf(407))) {
            AddServiceOrderResponseBean response = (AddServiceOrderResponseBean) t;
            // The reply's order id becomes the order number carried to the payment screen.
            order.setOrderNO(StringUtil.StrTrim(Integer.valueOf(response.getOrderId())));
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", order);
            // The payment amount follows the same rule as the submit: the service discount alone
            // with own parts, otherwise allPrice.
            if (selfParts == 1) {
                bundle.putFloat("price",
                        StringUtil.StrTrimFloat(service.getDiscount()));
            } else {
                bundle.putFloat("price", StringUtil.StrTrimFloat(allPrice));
            }
            bundle.putString("name", name);
            bundle.putInt("type", PayConstant.ORDER_SERVICE);
            skip(PayActivity.class, bundle, true);
        }
    }

    /**
     * Adds one row per item and passes the item's index, so the row's dialog can address that item
     * in maintainItemList.
     */
    private void setProject() {
        if (maintainItemList != null && maintainItemList.size() > 0) {
            for (int i = 0; i < maintainItemList.size(); i++) {
                addProjectLinear(this, linear_add, maintainItemList.get(i), i);
            }
        }
    }

    /**
     * 订单添加
     */
    private void addServiceOrder() {
        // Sends the filled order with code 407; the reply comes back in onSuccessCallBack under
        // that code.
        AddServiceOrderRequestBean send = new AddServiceOrderRequestBean(
                407, order);
        RequestAPIUtil.requestAPI(this, send, AddServiceOrderResponseBean.class, true,
                Integer.valueOf(407));
    }

    /**
     * Puts each item's loaded part list back from carPartsLists by position, stopping at the
     * shorter of the two lists. Both submit and the part dialog call this first.
     */
    private void restoreCarParts() {
        if (maintainItemList != null) {
            for (int i = 0; i < maintainItemList.size() && i < carPartsLists.size(); i++) {
                maintainItemList.get(i).setCarParts(carPartsLists.get(i));
            }
        }
    }

    /**
     * Requests the detail for the intent's service id with code 421.
     */
    private void loadingData() {
        ServiceDetailRequestBean send = new ServiceDetailRequestBean(
                421,
                StringUtil.StrTrimInt(service.getId()));
        RequestAPIUtil.requestAPI(this, send, ServiceDetailResponseBean.class, true,
                Integer.valueOf(421));
    }

    /**
     * 动态添加项目item
     *
     * @param linear
     * @param mtb
     */
    private void addProjectLinear(final Activity context,LinearLayout linear,
                                  final MaintainItemBean mtb, final int type) {
        View linear_project = LayoutInflater.from(context).inflate(
                R.layout.layout_project_item, null);
        TextView tv_change_name = (TextView) linear_project
                .findViewById(R.id.tv_change_name);
        final TextView tv_change_child = (TextView) linear_project
                .findViewById(R.id.tv_change_child);
        final TextView tv_change_price = (TextView) linear_project
                .findViewById(R.id.tv_change_price);
        TextView tv_change = (TextView) linear_project
                .findViewById(R.id.tv_change);
        final TextView tv_num = (TextView) linear_project.findViewById(R.id.tv_num);
        tv_change_name
                .setText(StringUtil.StrTrim(mtb.getName()));
        // An item without parts gets no row at all, because addView is inside this branch.
        final List<CarPartsBean> list = mtb.getCarParts();
        if (null != list && list.size() > 0) {
            // The row shows the chosen part's unit discount price, while allPrice grows by unit
            // price times count, e.g. 30.0 with a count of 2 adds 60.0.
            CarPartsBean cpb = list.get(StringUtil.StrTrimInt(mtb
                    .getChooseIndex()));
            tv_change_child.setText(StringUtil.StrTrim(cpb.getName()) + "*"
                    + StringUtil.StrTrim(cpb.getNum()));
            tv_change_price.setText("￥"
                    + StringUtil.StrTrim(cpb.getDiscountPrice()));
            price = StringUtil.StrTrimFloat(cpb.getDiscountPrice()
                    * StringUtil.StrTrimInt(cpb.getNum()));
            allPrice += price;
            tv_price.setText("￥"
                    + StringUtil.StrTrimFloat(Float.valueOf(allPrice)));
            tv_num.setText("数量："
                    + StringUtil.StrTrim(cpb.getNum()));
            // Only items with more than one part show the change control and get a click handler;
            // single-part rows are disabled.
            if (list.size() > 1) {
                tv_change.setVisibility(View.VISIBLE);
                linear_project.setEnabled(true);
                linear_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restoring first makes the dialog list every part, even after a submit
                        // has trimmed the item to its chosen one.
                        restoreCarParts();
                        DialogUtil
                                .showPartDialog(context,
                                        0,
                                        context.getString(R.string.basic_back),
                                        "",
                                        maintainItemList.get(type)
                                                .getCarParts(),
                                        new OnClickCallBackListener() {
                                            @Override
                                            public void onClickCallBack(
                                                    Bundle data) {
                                                // chooseIndex still holds the previous choice at
                                                // this point, so the log shows the old part's count.
                                                int chooseIndex = StringUtil
                                                        .StrTrimInt(mtb
                                                                .getChooseIndex());
                                                
                                                MyUtil.showLog("dsdfad", allPrice + "#####" + maintainItemList.get(type)
                                                        .getCarParts().get(chooseIndex).getNum());
                                                
                                                // The dialog returns the picked part's position and
                                                // count. Both are written into the shared item, so
                                                // the totals and the next order use them.
                                                int position = data
                                                        .getInt("position");
                                                int num = data
                                                        .getInt("num");
                                                MyUtil.showLog("num", num + "");
                                                maintainItemList.get(type)
                                                        .setChooseIndex(position);
                                                maintainItemList.get(type)
                                                        .getCarParts().get(position).setNum(num);
                                                CarPartsBean cpb = maintainItemList.get(type)
                                                        .getCarParts()
                                                        .get(StringUtil
                                                                .StrTrimInt(position));
                                                tv_change_child.setText(StringUtil.StrTrim(cpb.getName()) + "*"
                                                        + StringUtil.StrTrim(cpb.getNum()));
                                                tv_num.setText("数量："
                                                        + StringUtil.StrTrim(cpb.getNum()));
                                                // Here the row price is the line total (unit price
                                                // times count), unlike the unit price the row shows
                                                // on load.
                                                price = StringUtil
                                                        .StrTrimFloat(cpb
                                                                .getDiscountPrice() * num);
                                                tv_change_price.setText("￥"
                                                        + StringUtil
                                                        .StrTrim(Float.valueOf(price)));
                                                // The total is rebuilt from scratch over every item
                                                // instead of being adjusted, and the service
                                                // discount is added at the end, e.g. lines of 60 and
                                                // 25 with a discount of 100 give 185.
                                                allPrice = StringUtil
                                                        .StrTrimFloat("0");
                                                for (int i = 0; i < maintainItemList
                                                        .size(); i++) {
                                                    MaintainItemBean main = maintainItemList
                                                            .get(i);
                                                    // Items without parts add nothing and are skipped,
                                                    // matching the rows that addProjectLinear leaves
                                                    // out.
                                                    if (main.getCarParts() == null
                                                            || main.getCarParts().size() == 0) {
                                                        continue;
                                                    }
                                                    CarPartsBean car = main
                                                            .getCarParts()
                                                            .get(main
                                                                    .getChooseIndex());
                                                    price = StringUtil
                                                            .StrTrimFloat(car
                                                                    .getDiscountPrice()
                                                                    * car.getNum().intValue());
                                                    allPrice = allPrice
                                                            + price;
                                                }
                                                allPrice = allPrice
                                                        + StringUtil
                                                        .StrTrimFloat(service
                                                                .getDiscount());
                                                MyUtil.showLog("cccccccc", allPrice + "%%%%%" + price);
                                                tv_price.setText("￥"
                                                        + StringUtil
                                                        .StrTrimFloat(Float.valueOf(allPrice)));
                                            }
                                        }, 1);
                    }
                });
            } else {
                tv_change.setVisibility(View.GONE);
                linear_project.setEnabled(false);
            }
            linear.addView(linear_project);
        }
    }
}
