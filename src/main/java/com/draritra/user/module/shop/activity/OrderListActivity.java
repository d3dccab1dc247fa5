/*
 * Shows the signed-in user's shop orders in a paged pull-to-refresh list where each order can be
 * opened or deleted. Each page of orders from the server is appended to orderDataList, and
 * makeDataList flattens it into productOrderList: one row descriptor per divider, time header,
 * product and summary. The adapter draws rows from these two lists, so they must always be cleared
 * and rebuilt together. Network results come back through onSuccessCallBack and onFailureCallBack
 * and are routed by the numeric tag passed to requestAPI. Leaving by the back key or btn_left
 * returns, as the activity result, how many orders were deleted.
 */
package com.draritra.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.util.ViewUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.request.DeleteRequestBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.bean.ProductOrderBean;
import com.draritra.user.module.shop.response.OrderListResponseBean;
import com.draritra.user.module.shop.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is itself the listener for item clicks and for all three PullToRefreshView
 * callbacks, and each of those callbacks ends in requestOrderList with the current pageNum.
 */
public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
    // view
    private ListView listView;
    private PullToRefreshView refresh_layout;
    
    /**
     * The adapter reads productOrderList and orderDataList directly instead of holding its own
     * data.
     */
    private OrderListAdapterMy adapter;

    // data
    private List<ProductOrderBean> recordList;
    
    /**
     * Row index into productOrderList picked by a long press. requestDeleteOrder reads it, and
     * doDelete reads it again once the delete succeeds, so it must not change while that request
     * is pending.
     */
    private int deletePosition;
    /**
     * These values are both the rowType of DataBean and the adapter view types, so they must stay
     * in the range 0 to ROW_TYPE_COUNT - 1.
     */
    private final int ROW_TYPE_DIVIDER = 0;
    private final int ROW_TYPE_TIME = 1;
    private final int ROW_TYPE_ITEM = 2;
    private final int ROW_TYPE_SUMMARY = 3;
    private final int ROW_TYPE_COUNT = 4;
    /**
     * Next page to request. It starts at 1, is reset by a header refresh and goes up only after a
     * non-empty page arrives.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_list);
        // The views are looked up before setListener runs, because it attaches listeners to
        // refresh_layout and listView.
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
        setTitle(getString(R.string.mine_order));
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setFooterDividersEnabled(false); // 去掉底线
        listView.setHeaderDividersEnabled(false);
        adapter = new OrderListAdapterMy(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Turns the list position into a row index by removing header views. The size
                // check skips positions that fall past the data rows, such as footers.
                final int dataIdx = position - listView.getHeaderViewsCount();
                if (dataIdx < productOrderList.size()) {
                    DataBean db = productOrderList.get(dataIdx);
                    // Divider rows belong to no order (orderIndex -1), so they are ignored. A long
                    // press on any other row of an order offers to delete that whole order.
                    if(db.rowType != ROW_TYPE_DIVIDER){
                        DialogUtil.confirmDialog(OrderListActivity.this, getString(R.string.basic_notice), getString(R.string.sc_delete_order_submit),
                                getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {

                                    @Override
                                    public void onOKClick(Bundle data) {
                                        // deletePosition is set only after the user confirms, just
                                        // before the request that reads it.
                                        deletePosition = dataIdx;
                                        requestDeleteOrder();
                                    }

                                    @Override
                                    public void onCancleClick() {
                                    }
                                }).show();
                    } 
                }

                // Returning true consumes the long press, so onItemClick does not also fire and
                // open the order.
                return true;
            }
        });
        
        btn_left.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Leaving through btn_left also returns the deletion count.
                passValue();
            }
        });
    }
    /**
     * Counts the orders deleted while this screen is open and is sent back to the caller.
     */
    int NUMBER =0;
    /**
     * Puts NUMBER under "number", sets result code 1 and finishes. For example, after two
     * deletions the caller receives number = 2.
     */
    private void passValue() {
        Bundle bundle = new Bundle();
        bundle.putInt("number", NUMBER);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }
    RelativeLayout rl;
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Responses are matched by the tag given to requestAPI: 21405 comes from requestOrderList
        // and 10107 from requestDeleteOrder.
        if (tag.endsWith(String.valueOf(21405))) {
            OrderListResponseBean response = (OrderListResponseBean) t;
            recordList = response.getRecordList();
            // A null or empty page means there is no more data, and the else branch handles it.
            if (recordList != null && !recordList.isEmpty()) {
                // Page 1 replaces what is shown and later pages append. Both lists are cleared
                // together so orderIndex values keep pointing at the right orders.
                if (pageNum == 1) {
                    orderDataList.clear();
                    productOrderList.clear();
                }
                if (refresh_layout.isHead()) {
                    refresh_layout.onHeaderRefreshComplete();
                }

                if (refresh_layout.isFoot()) {
                    refresh_layout.onFooterRefreshComplete();
                }
                // makeDataList must run before addAll, because it uses orderDataList.size() as the
                // first new orderIndex. With 10 orders loaded and a page of 5, the new rows get
                // orderIndex 10 to 14.
                makeDataList(recordList);
                orderDataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                // pageNum only moves forward on success, so after a failure the next pull asks for
                // the same page again.
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // Stops automatic loading once the data is used up. onHeaderRefresh turns it back
                // on.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(response.getErrMsg());
                adapter.notifyDataSetChanged();
            }

        } else if (tag.endsWith(String.valueOf(10107))) {
            // A successful delete is applied to the local lists instead of reloading from the
            // server.
            doDelete(deletePosition);
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        // Both refresh indicators are stopped, whichever one started the request.
        if (tag.endsWith(String.valueOf(21405))) { 
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();

            // On the first page the failure text takes the place of the list. On later pages the
            // loaded rows stay and a toast is shown.
            if (pageNum == 1) {
                refresh_layout.showNoDataTips(failureMsg,0);
            } else {
                ToastUtil.showToast(failureMsg);
            }
        }else if (tag.endsWith(String.valueOf(10107))){
            
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
           // The back key reports the deletion count the same way as btn_left.
           passValue();
        }
        return super.onKeyDown(keyCode, event);
    }


    private void requestOrderList(boolean isShowTips, int pageNum) {
        // Asks for page pageNum of the current user's orders. The tag passed with it is the one
        // the callbacks check for.
        CommonListRequestBean sendBean = new CommonListRequestBean(21405, GlobeConfig.getUserId(), 0, pageNum);
        RequestAPIUtil.requestAPI(this, sendBean, OrderListResponseBean.class, isShowTips, Integer.valueOf(21405));
    }

    private void requestDeleteOrder() {
        // Maps the chosen row to its order through orderIndex and sends that order's id.
        int deleteRecordId = orderDataList.get(productOrderList.get(deletePosition).orderIndex).getId();
        DeleteRequestBean sendBean = new DeleteRequestBean(10107, GlobeConfig.getUserId(), deleteRecordId, 24);
        RequestAPIUtil.requestAPI(this, sendBean, CommonResponseBean.class, true, Integer.valueOf(10107));
    }

    /**
     * Rebuilds both lists from scratch, because removing one order shifts the orderIndex of every
     * later order. With orders [A, B, C], deleting B leaves [A, C], and C's rows are rebuilt with
     * orderIndex 1.
     */
    private void doDelete(int position) {

        List<ProductOrderBean> tmpList = new ArrayList<ProductOrderBean>();
        tmpList.addAll(orderDataList);
        // orderIndex is an int, so this calls List.remove(int) and removes by position, not by
        // object.
        tmpList.remove(productOrderList.get(position).orderIndex);
        productOrderList.clear();
        // orderDataList is emptied before makeDataList so that startIndex is 0 for the rebuilt
        // rows.
        orderDataList.clear();
        makeDataList(tmpList);
        orderDataList.addAll(tmpList);
        NUMBER ++;
        adapter.notifyDataSetChanged();
        ToastUtil.showToast(getString(R.string.basic_delete_success));
    }
    /**
     * Describes one list row: its type, the index of its order in orderDataList and, for item
     * rows, the index of the product within that order. A value of -1 means the field does not
     * apply.
     */
    private class DataBean {
        public int rowType = ROW_TYPE_DIVIDER;
        public int orderIndex = -1;
        public int productIndex = -1;
    }

    private List<ProductOrderBean> orderDataList = new ArrayList<ProductOrderBean>();
    private List<DataBean> productOrderList = new ArrayList<DataBean>();

    /**
     * Appends rows for each order: a divider (except before the very first row), a time row, one
     * item row per product and a summary row. Starting empty, orders with 2 and 1 products give
     * T0, I0.0, I0.1, S0, divider, T1, I1.0, S1, which is 8 rows.
     */
    private void makeDataList(List<ProductOrderBean> orderList) {
        int startIndex = orderDataList.size();
        for (int i = 0; i < orderList.size(); i++) {
            // A divider is added only when rows already exist, so the list never starts with one.
            // The first order of a later page is still separated from the previous page.
            if (productOrderList.size() > 0) {
                DataBean db = new DataBean();
                db.rowType = ROW_TYPE_DIVIDER;
                productOrderList.add(db);
            }
            ProductOrderBean orderBean = orderList.get(i);
            DataBean db = new DataBean();
            db.orderIndex = startIndex + i;
            db.rowType = ROW_TYPE_TIME;
            productOrderList.add(db);

            List<ProductBean> productList = orderBean.getProducts();
            // An order with a null product list gets only its time row and summary row.
            if (productList != null) {
                for (int j = 0; j < productList.size(); j++) {
                    DataBean db1 = new DataBean();
                    db1.orderIndex = startIndex + i;
                    db1.productIndex = j;
                    db1.rowType = ROW_TYPE_ITEM;
                    productOrderList.add(db1);
                }
            }
            DataBean db1 = new DataBean();
            db1.orderIndex = startIndex + i;
            db1.rowType = ROW_TYPE_SUMMARY;
            productOrderList.add(db1);
        }
    }
    
    

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns automatic loading back on after it was switched off at the end of the data.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        // Resetting to page 1 makes the success handler clear the old rows before adding the new
        // page.
        pageNum = 1;
        requestOrderList(false, pageNum);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestOrderList(false, pageNum);
    }


    @Override
    public void onScrollBottomRefresh(int isScrollBottom) {
        requestOrderList(false, pageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same position-to-row mapping as the long press. Any non-divider row opens its
        // order's detail screen.
        int dataIdx = position - listView.getHeaderViewsCount();
        if (dataIdx < productOrderList.size()) {
            DataBean db = productOrderList.get(dataIdx);
            if(db.rowType != ROW_TYPE_DIVIDER){
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", orderDataList.get(db.orderIndex).getId());
                // Integer division drops the remainder: 250 points gives 2.
                bundle.putInt("OFFSETMONEY", orderDataList.get(db.orderIndex).getUseTotalpoints() / 100);
                bundle.putString("payStatus", ShopUtil.getPayStatusName(orderDataList.get(db.orderIndex).getPayStatus()));
                skip(OrderDetailActivity.class, bundle, false);
            }
        }
    }

    /**
     * Although it is typed on ProductBean, the adapter takes its count and row contents from
     * productOrderList and orderDataList.
     */
    public class OrderListAdapterMy extends MyBaseAdapter<ProductBean> {
        public OrderListAdapterMy(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return productOrderList.size();
        }
        
        @Override
        public int getItemViewType(int position) {
            // Using rowType as the view type means the list only hands back recycled views built
            // for the same kind of row.
            DataBean db = productOrderList.get(position);
            return db.rowType;
        }
        
        @Override
        public int getViewTypeCount() {
            return ROW_TYPE_COUNT;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DataBean dataBean = productOrderList.get(position);
            int type = getItemViewType(position);
            // Item rows use an inflated layout cached in a ValueHolder. The other three row types
            // are built in code the first time they are needed.
            if(type == ROW_TYPE_ITEM) {
                final ProductOrderBean orderBean = orderDataList.get(dataBean.orderIndex);
                ValueHolder valueHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_pay_item, parent, false);
                    valueHolder = new ValueHolder();
                    valueHolder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
    
                    valueHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    valueHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                    valueHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
    
                    convertView.setTag(valueHolder);
                } else {
                    valueHolder = (ValueHolder) convertView.getTag();
                }
                valueHolder.dataIndex = position;
                // Clears the image first so a recycled row does not keep showing the previous
                // product's picture while the new one is set.
                valueHolder.imgView.setImageDrawable(null);
                ProductBean productBean = orderBean.getProducts().get(dataBean.productIndex);
                ImageLoaderUtil.display(productBean.getImage(), valueHolder.imgView, R.drawable.ic_launcher);
                valueHolder.tv_name.setText(String.valueOf(productBean.getName()));
                // Shows getDiscount to two decimals after the fixed prefix character, and the
                // count as "x" followed by the number (3 becomes "x3").
                valueHolder.tv_price.setText(String.format("\uffe5%.2f", productBean.getDiscount()));
                valueHolder.tv_num.setText(String.format("x%d", productBean.getCount()));
            } else if(type == ROW_TYPE_SUMMARY) {
                final ProductOrderBean orderBean = orderDataList.get(dataBean.orderIndex);
                // The summary row is built only once per view. Later binds find its text views by
                // ids 200 and 300, and id 100 is the anchor for the RIGHT_OF rule.
                if (convertView == null) {
                    RelativeLayout rl = new RelativeLayout(getContext());
                    rl.setBackgroundColor(0xfff5f5f5);
                    
                    TextView tv = new TextView(getContext());
                    tv.setId(100);
                    tv.setText("\u5408\u8ba1\uff1a");
                    tv.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rlp.topMargin = ViewUtil.dp2px(10, getContext());
                    rlp.bottomMargin = ViewUtil.dp2px(10, getContext());
                    rlp.leftMargin = ViewUtil.dp2px(5, getContext());
                    rl.addView(tv, rlp);
                    
                    tv = new TextView(getContext());
                    tv.setId(200);
                    tv.getPaint().setFakeBoldText(true);
                    tv.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
                    rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlp.addRule(RelativeLayout.RIGHT_OF, 100);
                    rlp.topMargin = ViewUtil.dp2px(10, getContext());
                    rlp.bottomMargin = ViewUtil.dp2px(10, getContext());
                    rlp.leftMargin = ViewUtil.dp2px(2, getContext());
                    rl.addView(tv, rlp);
                    tv = new TextView(getContext());
                    tv.setId(300);
                    
                    tv.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
                    rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlp.topMargin = ViewUtil.dp2px(10, getContext());
                    rlp.bottomMargin = ViewUtil.dp2px(10, getContext());
                    rlp.rightMargin = ViewUtil.dp2px(10, getContext());
                    rl.addView(tv, rlp);
                    convertView = rl;
                }
                TextView tv =  (TextView)convertView.findViewById(200);
                // Locale.CHINESE fixes the number format, so 12.5 is always shown as 12.50 after
                // the prefix, whatever the device locale.
                tv.setText(String.format(Locale.CHINESE, "\uffe5%.2f", orderBean.getTotalPayPrice()));
                tv =  (TextView)convertView.findViewById(300);
                tv.setText(ShopUtil.getPayStatusName(orderBean.getPayStatus().intValue()));
            } else if(type == ROW_TYPE_TIME) {
                final ProductOrderBean orderBean = orderDataList.get(dataBean.orderIndex);
                if (convertView == null) {
                    LinearLayout ll = new LinearLayout(getContext());
                    ll.setBackgroundColor(0xfff5f5f5);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    TextView tv = new TextView(getContext());
                    // The time row finds its text by tag 100 through findViewWithTag, not by view
                    // id like the summary row.
                    tv.setTag(100);
                    tv.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.gravity = Gravity.CENTER_VERTICAL;
                    llp.topMargin = ViewUtil.dp2px(10, getContext());
                    llp.bottomMargin = ViewUtil.dp2px(10, getContext());
                    llp.leftMargin = ViewUtil.dp2px(5, getContext());
                    ll.addView(tv, llp);
                    convertView = ll;
                }
                TextView tv =  (TextView)convertView.findViewWithTag(100);
                tv.setText(orderBean.getTime());
            } else {
                // A divider is a 1dp grey line inside a root LinearLayout. It shows no data, so a
                // recycled divider view is returned unchanged.
                if (convertView == null) {
                    LinearLayout ll_root = new LinearLayout(getContext());
                    
                    LinearLayout ll = new LinearLayout(getContext());
                    ll.setBackgroundColor(Color.parseColor("#999999"));
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(1, getContext()));
                    ll_root.addView(ll, llp);
                    convertView = ll_root;
                }
            }
            return convertView;
        }
        /**
         * Holds the views of an item row so rebinding needs no findViewById calls. dataIndex
         * records the row position it was last bound to.
         */
        private class ValueHolder {
            private int dataIndex;
            private ImageView imgView;
            private TextView tv_name;
            private TextView tv_price;
            private TextView tv_num;
        }
        
        
    }
   
}
