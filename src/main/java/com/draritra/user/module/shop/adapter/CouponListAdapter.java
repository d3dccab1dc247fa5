/*
 * Lists vouchers with image, status text, name, remark and expiry date, and can let the user tick
 * several of them. Selection lives in two structures inherited from MultiChoiceAdapter: isSelected
 * maps row position to checked, and list maps position to the chosen VoucherBean. setData hands
 * the full list and the already-chosen list to the parent, then init rebuilds the selection from
 * them by id. After that, getView keeps the selection in step with each checkbox. Whether
 * checkboxes appear is fixed at construction by showCheckBox.
 */
package com.draritra.user.module.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MultiChoiceAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.common.view.ResLoader;
import com.draritra.user.module.shop.bean.VoucherBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends MultiChoiceAdapter<VoucherBean> {
    private Context context;
    /**
     * When false, checkboxes are hidden and no check listener is set, so selection only comes from
     * the chosen list passed to setData.
     */
    private boolean showCheckBox = false;
    public CouponListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public CouponListAdapter(Context context,boolean showCheckBox) {
        this(context);
        this.context = context;
        this.showCheckBox = showCheckBox;
    }

    //转换使用状态
    private String formatStatus(Integer status) {
        // Maps a use status to its label in the coupon_status string array by index. A null status
        // is read as 1. A status outside 0 to length minus 1 leaves txt null, so with a
        // three-entry array a status of 4 gives a null label.
        String txt = null;
        String[] statusArray = ResLoader.StringArray(context, R.array.coupon_status);
        if(status == null) {
            status = 1;
            txt = statusArray[status];
        }
        if(status < statusArray.length && status >= 0) {
            txt = statusArray[status];
        }
        return txt;
    }
    @Override
    public SparseBooleanArray getIsSelected() {
        return super.getIsSelected();
    }

    @Override
    public ArrayList<VoucherBean> getSelectedItemList() {
        return super.getSelectedItemList();
    }

    @Override
    public SparseArray<VoucherBean> getSelectedItemSparseArray() {
        return super.getSelectedItemSparseArray();
    }
    /**
     * Rebuilds isSelected for the current dataList. Every position starts false and is set true,
     * with its bean stored in list, when its id equals the id of any bean in chosed. A duplicate
     * id in chosed just writes the same entry again. Because positions are the keys, this has to
     * run again whenever dataList changes, which setData does.
     */
    private void init() {
        isSelected = new SparseBooleanArray();
        if(dataList != null && dataList.size() > 0) {
            for(int i = 0; i < dataList.size(); i++) {
                isSelected.put(i, false);
                if(chosed != null && chosed.size() > 0) {
                    for(int j = 0; j < chosed.size(); j++) {
                        if(dataList.get(i).getId().equals(chosed.get(j).getId())) {
                            list.put(i, dataList.get(i));
                            isSelected.put(i, true);
                        }
                    }
                }
            }
        }
        // Redraws the rows so the checkboxes reflect the rebuilt selection.
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.layout_couponlist_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.coupon_item_img);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.coupon_item_cb);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.coupon_item_tv);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

            // Visibility is set only when a row is inflated. That is enough because showCheckBox
            // cannot change after construction, so every recycled row already has the right
            // visibility.
            if(showCheckBox) {
                viewHolder.cb.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cb.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final VoucherBean voucherBean  = dataList.get(position);
        ImageLoaderUtil.displayListener(WAPI.urlFormatRemote(StringUtil.StrTrim(voucherBean.getImage())), viewHolder.img, R.drawable.default_image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Widens the image to three fifths of the screen and keeps the bitmap's aspect
                // ratio. For example, a 1080 screen gives a width of 1080 * 3 / 5 = 648, and a
                // 400x200 bitmap then gives a height of 648 * 200 / 400 = 324.
                if (view != null && bitmap != null) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = AppUtil.getScreenWidth(context) * 3 / 5;
                    params.height = params.width * bitmap.getHeight() / bitmap.getWidth();
                }
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // The use status is turned into an int and then into its label text through formatStatus.
        viewHolder.tv.setText(formatStatus(StringUtil.StrTrimInt(voucherBean.getUseStatus())));
        if(showCheckBox) {
            // The listener is replaced before setChecked so that the call below fires this row's
            // listener. Otherwise it would fire the one left from the row's previous position,
            // which would write the state into the wrong slot. Checking a box stores the voucher
            // in list, and unchecking removes it.
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isSelected.put(position, isChecked);
                    if(isChecked) {
                        list.put(position, voucherBean);
                    } else {
                        list.delete(position);
                    }
                }
            });
            // SparseBooleanArray.get returns false for a missing key, so any position init never
            // wrote shows as unchecked.
            viewHolder.cb.setChecked(isSelected.get(position));
        }

        viewHolder.tv_name.setText(StringUtil.StrTrim(voucherBean.getName()));//名字
        viewHolder.tv_describe.setText(StringUtil.StrTrim(voucherBean.getRemark()));//描述
        viewHolder.tv_date.setText(TimeUtil.getInstance().formatDate2(StringUtil.StrTrim(voucherBean.getEndTime())) + "到期");

        // The filled row is returned through MultiChoiceAdapter.getView, and its result is what
        // the list shows.
        return super.getView(position, convertView, parent);
    }
    @Override
    public void setData(List<VoucherBean> list, List<VoucherBean> chosedList) {
        // The parent stores the data and chosen lists first, because init reads dataList and
        // chosed right after.
        super.setData(list, chosedList);
        init();
    }

    @Override
    public void setIsSelected(SparseBooleanArray isSelected) {
        super.setIsSelected(isSelected);
    }

    /**
     * Holds the row's child views; cb is public, unlike the other fields.
     */
    public class ViewHolder {
        ImageView img;
        TextView tv;
        TextView tv_name;
        TextView tv_describe;
        TextView tv_date;
        public CheckBox cb;
    }

}
