/*
 * Shows the signed-in user's shopping cart, read from the local shopcart table newest first. The
 * user can change item counts, delete items, empty the cart and go on to order submission.
 * productList is the single in-memory list shared by the activity and its adapter. Every count
 * change, delete or clear goes to MyDBUtil first, and productList and the rows are updated only
 * when that call returns true. Submitting drops items whose count is 0 or less and passes the rest
 * to OrderSubmitActivity.
 */
package com.draritra.user.module.shop.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.shop.bean.ProductBean;

import java.util.ArrayList;
import java.util.Locale;

public class CartActivity extends BaseActivity{

    private ListView listView;
    private TextView tv_norecord;
    private Button btn_buy;

    /**
     * Shared list the adapter reads directly; every change to it is followed by
     * notifyDataSetChanged so the rows refresh.
     */
    ArrayList<ProductBean> productList=new ArrayList<ProductBean>();
    CartAdapterMy adapter=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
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

    // ------------------------------------override----------------------------

    /** {@inheritDoc} */
    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.sc_cart_title));
        setTitleLeftBlue();
        setTitleRightBlue(getString(R.string.basic_clear));
    }

    /** {@inheritDoc} */
    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);

        tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        tv_norecord.setText(getString(R.string.sc_cart_isnull));
        tv_norecord.setVisibility(View.INVISIBLE);
        // The empty view starts invisible; the ListView shows it by itself once the adapter
        // reports no rows.
        listView.setEmptyView(tv_norecord);
        btn_buy = (Button) findViewById(R.id.btn_buy);

    }

    /** {@inheritDoc} */
    @Override
    public void initData() {
        //查询本地数据库，获取购物车数据
        String sql=String.format(Locale.CHINESE, "select * from shopcart where uid=%d order by createtime desc",GlobeConfig.getUserId());
        // A null cursor or a query with no rows leaves productList empty, which the check after
        // the adapter setup handles.
        Cursor c= MyDBUtil.getInstance().querySQL(sql);
        if (c!=null){
            if (c.moveToFirst()){
                do {
                    int id=c.getInt(c.getColumnIndex("id"));
                    String name=c.getString(c.getColumnIndex("name"));
                    String image=c.getString(c.getColumnIndex("image"));
                    int num=c.getInt(c.getColumnIndex("num"));
                    int usePoints=c.getInt(c.getColumnIndex("usePoints"));
                    c.getString(c.getColumnIndex("createtime"));
                    float discount=c.getFloat(c.getColumnIndex("discount"));
                    float pirce=c.getFloat(c.getColumnIndex("price"));
                    String brand=c.getString(c.getColumnIndex("brand"));
                    String info=c.getString(c.getColumnIndex("info"));
                    String model=c.getString(c.getColumnIndex("model"));
                    int quantity=c.getInt(c.getColumnIndex("quantity"));

                    ProductBean p=new ProductBean();
                    // Each row becomes one ProductBean; the num column becomes the item's count,
                    // which the row buttons change, while quantity is stored separately.
                    p.setId(StringUtil.StrTrimInt(id));
                    p.setImage(StringUtil.StrTrim(image));
                    p.setUsePoints(usePoints);
                    p.setName(StringUtil.StrTrim(name));
                    p.setDiscount(StringUtil.StrTrimFloat(discount));
                    p.setCount(StringUtil.StrTrimInt(num));
                    p.setBrand(StringUtil.StrTrim(brand));
                    p.setInfo(StringUtil.StrTrim(info));
                    p.setModel(StringUtil.StrTrim(model));
                    p.setPrice(StringUtil.StrTrimFloat(pirce));
                    p.setQuantity(StringUtil.StrTrimInt(quantity));

                    productList.add(p);
                }while (c.moveToNext());
            }
            // The cursor is closed once every row has been copied into productList.
            c.close();
        }

        adapter = new CartAdapterMy(this);
        listView.setAdapter(adapter);
        if (productList.size() == 0) {
            tv_norecord.setText(getString(R.string.sc_cart_isnull));
            tv_norecord.setVisibility(View.VISIBLE);
            tv_norecord.setTag(Integer.valueOf(0));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setListener() {
        btn_buy.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_buy:
                onBtnSubmit();
                break;
            // Clearing asks for confirmation; doEmptyCartPrompt shows a toast and returns early
            // when the list is already empty.
            case R.id.btn_right:
                doEmptyCartPrompt();
                break;
        }
    }

    // ----------------------------------custom----------------------------------
    private void doDeletePromptWithDataIndex(final int dataIndex) {

        // dataIndex is the row position stored in the holder; the bean at that index is looked up
        // when OK is pressed and removed by its id.
        DialogUtil.confirmDialog(this,
                getString(R.string.sc_cart_delete),
                getString(R.string.basic_delete),
                getString(R.string.basic_cancel),
                new DialogUtil.ConfirmDialog() {

                    @Override
                    public void onOKClick(Bundle data) {
                        ProductBean pb = productList.get(dataIndex);
                        doProductRemoveFromCart(pb.getId());
                    }

                    @Override
                    public void onCancleClick() {
                    }
                }).show();
    }

    private void doEmptyCartPrompt() {
        if (productList.size() == 0) {
            ToastUtil.showToast(getString(R.string.sc_cart_isempty));
            return;
        }
        DialogUtil.confirmDialog(this,
                getString(R.string.sc_cart_clear),
                getString(R.string.basic_clear),
                getString(R.string.basic_cancel),
                new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle data) {
                        // The list is cleared only when the database empties the cart; on failure
                        // both stay as they were.
                        if (MyDBUtil.getInstance().emptyCart()) {
                            productList.clear();
                            adapter.notifyDataSetChanged();
                            ToastUtil
                                    .showToast(getString(R.string.sc_cart_clear_success));
                        } else {
                            ToastUtil
                                    .showToast(getString(R.string.sc_cart_clear_failed));
                        }
                    }

                    @Override
                    public void onCancleClick() {
                    }
                }).show();
    }

    private void doProductRemoveFromCart(int pid) {

        // Removal from the database comes first, and the in-memory list then drops only the first
        // bean with that id. For example, ids [7, 3, 9] with pid 3 remove index 1 and leave [7,
        // 9].
        if (MyDBUtil.getInstance().removeFromCart(pid)) {
            for (int i = 0; i < productList.size(); i++) {
                ProductBean pb = productList.get(i);
                if (pid == pb.getId()) {
                    productList.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            ToastUtil.showToast(getString(R.string.basic_delete_success));
        } else {
            ToastUtil.showToast(getString(R.string.basic_delete_failed));
        }
    }

    // ----------------------------------Listener----------------------------------

    private void onBtnSubmit() {

        // Filtering a copy keeps zero-count items visible in the cart while leaving them out of
        // the order.
        ArrayList<ProductBean> dataList = new ArrayList<ProductBean>();
        dataList.addAll(productList);
        //去除数量为0的Bean
        int cnt = dataList.size();
        // Walking backwards keeps the unvisited indexes valid after a removal. For example, counts
        // [2, 0, 1] drop index 1 and leave [2, 1]. A null count is kept.
        for (int i = cnt - 1; i >= 0; i--) {
            if (dataList.get(i).getCount() != null && dataList.get(i).getCount() <= 0) {
                dataList.remove(i);
            }
        }
        // When every item has a count of 0 or less, nothing is submitted and the empty-cart toast
        // appears.
        if (dataList.size() < 1) {
            ToastUtil.showToast(getString(R.string.sc_cart_isempty));
        } else {
            Bundle bundle = new Bundle();
            // OrderSubmitActivity receives the filtered list as a Serializable under
            // "productList", with iscar set to 1.
            bundle.putSerializable("productList", dataList);
            bundle.putInt("iscar", 1);
            skip(OrderSubmitActivity.class, bundle, false);
        }
    }

    // -----------------------内部类------------------------

    public class CartAdapterMy extends
            MyBaseAdapter<ProductBean> {
        public CartAdapterMy(Context context) {
            super(context);
        }

        /**
         * The row count comes from the activity's productList, so rows always mirror that list.
         */
        public int getCount() {
            return productList.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ValueHolder valueHolder = null;
            // A new row is inflated only when no recycled view is offered; its holder and
            // long-press listener are set up once and then reused.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.layout_cart_item, parent,
                        false);
                valueHolder = new ValueHolder();
                valueHolder.img_url = (ImageView) convertView
                        .findViewById(R.id.img_url);
                valueHolder.tv_name = ((TextView) convertView
                        .findViewById(R.id.tv_name));
                valueHolder.tv_price = ((TextView) convertView
                        .findViewById(R.id.tv_price));
                valueHolder.ibtn_subtract_num = ((ImageButton) convertView
                        .findViewById(R.id.ibtn_subtract_num));
                valueHolder.ibtn_add_num = ((ImageButton) convertView
                        .findViewById(R.id.ibtn_add_num));
                valueHolder.et_num = ((EditText) convertView
                        .findViewById(R.id.et_num));

                convertView.setTag(valueHolder);

                // 设置长按监听
                convertView
                        .setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                ValueHolder holder = (ValueHolder) v.getTag();
                                // The holder is read at press time, so the listener uses the
                                // dataIndex of whichever position the recycled view now shows.
                                doDeletePromptWithDataIndex(holder.dataIndex);
                                return false;
                            }
                        });

            } else {
                valueHolder = (ValueHolder) convertView.getTag();
            }
            // Reassigned on every bind because a recycled view's holder still carries its previous
            // position.
            valueHolder.dataIndex = position;
            // Clearing the drawable before loading keeps a recycled row from showing the previous
            // product's picture.
            valueHolder.img_url
                    .setImageDrawable(null);
            final ProductBean pb = productList.get(position);

            ImageLoaderUtil.display(pb.getImage(),valueHolder.img_url, R.drawable.ic_launcher);
            valueHolder.et_num.setText("1");
            valueHolder.tv_name.setText(String.valueOf(pb.getName()));
            // The displayed price is the discount field to two decimals; for example, 12.5 shows
            // as ￥12.50.
            valueHolder.tv_price.setText(String.format("￥%.2f", pb.getDiscount()));

            final EditText et = valueHolder.et_num;

            et.setText(String.valueOf(pb.getCount()));

            // Click listeners are replaced on every bind so they act on this position's bean and
            // field, not on a recycled row's earlier ones.
            valueHolder.ibtn_add_num
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Starts from the stored count; e.g. 3 becomes 4
                            // only after the database accepts +1.
                            int num = pb.getCount();
                            num++;
                            int pid = pb.getId();

                            // The database changes first; the field and the bean are updated only
                            // if that succeeds.
                            if (MyDBUtil.getInstance().addCartProductNum(pid, 1)) {
                                et.setText("" + num);
                                pb.setCount(num);
                            } else {
                                ToastUtil.showToast(getString(R.string.basic_operation_failed));
                            }
                        }
                    });

            valueHolder.ibtn_subtract_num
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            int num = pb.getCount();
                            // Above 1 the count drops by one in the database first, for example
                            // from 2 to 1. That new value also meets the check below, so reaching
                            // 1 immediately asks whether to delete.
                            if (num > 1) {
                                num--;
                                int pid = pb.getId();
                                if (!MyDBUtil.getInstance().addCartProductNum(pid, -1)) {
                                    ToastUtil.showToast(getString(R.string.basic_operation_failed));
                                    return;
                                }
                                et.setText("" + num);
                                pb.setCount(num);
                            }

                            // At a count of 1 or less the item is not decremented further; instead
                            // the user chooses between deleting it and keeping it.
                            if (num <= 1) {
                                DialogUtil.confirmDialog(CartActivity.this,
                                        getString(R.string.sc_cart_delete),
                                        getString(R.string.basic_delete),
                                        getString(R.string.basic_keep),
                                        new DialogUtil.ConfirmDialog() {
                                            @Override
                                            public void onOKClick(
                                                    Bundle data) {
                                                doProductRemoveFromCart(pb.getId());
                                            }

                                            @Override
                                            public void onCancleClick() {
                                            }
                                        }).show();
                            }
                        }
                    });

            return convertView;
        }

        /**
         * Caches the row's views and its current list position, and is stored as the view's tag.
         */
        private class ValueHolder {
            private ImageView img_url;
            private TextView tv_name;
            private TextView tv_price;
            private ImageButton ibtn_subtract_num;
            private ImageButton ibtn_add_num;
            private EditText et_num;
            private int dataIndex;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Every row reports itself disabled, so the ListView gives no item clicks or selection;
         * row actions come from the row's own listeners.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

    }
}
