/*
 * Shows voucher images in a list, optionally with a check image that lets the user pick at most
 * one voucher. Each image loads from a remote URL; once it arrives, its view is resized to a share
 * of the screen width while keeping the bitmap's aspect ratio. Tapping a check records the
 * position and calls notifyDataSetChanged. The next bind of that row toggles it and passes the
 * chosen voucher, or null, to the hosting ClipCouponsActivity through setVoucherBean, while other
 * rows are unchecked.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draritra.user.R;
import com.draritra.user.base.activity.ClipCouponsActivity;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.shop.bean.VoucherBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ClipCouponsFragmentBaseAdapter extends BaseAdapter {

    private Holder holder;
    private Context context;
    private List<VoucherBean> list;
    /**
     * A value of 0 hides the check image and sizes images to the full screen width; any other
     * value keeps the check and uses four fifths of the width.
     */
    private int type;//判断类型
    /**
     * Last tapped position, or -1 for none. The next field becomes 2 after any tap, and the one
     * after it is 2 for a fresh tap and 1 once the selection has been applied.
     */
    private int clickPosition = -1;
    private int clickPosition_1 = 0;
    private int clickPosition_2 = 0;
    /**
     * The currently chosen voucher, which is the same object passed to the activity; the first
     * selection or deselection replaces the constructor's value.
     */
    private VoucherBean voucherBean_1;

    public ClipCouponsFragmentBaseAdapter(Context context, List<VoucherBean> list, int type, VoucherBean voucherBean_1) {
        this.context = context;
        this.voucherBean_1 = voucherBean_1;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.bean_fragment_clip_coupons, null);
            holder.imageView = (ImageView) view.findViewById(R.id.bean_fragment_clip_coupons_image);
            holder.selectorImg = (ImageView) view.findViewById(R.id.bean_fragment_clip_coupons_check);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        if (type == 0) {//如果是0  其他界面是不需要该按钮
            holder.selectorImg.setVisibility(View.GONE);
        }

        // A null item skips image loading, selection and the click listener, so the row keeps
        // whatever its reused view last showed.
        if (list.get(i) != null) {
            ImageLoaderUtil.displayListener(WAPI.urlFormatRemote(StringUtil.StrTrim(list.get(i).getImage())), holder.imageView, R.drawable.default_image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (null != view && null != bitmap) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        if (type == 0) {//是否使用该按钮
                            lp.width = AppUtil.getScreenWidth(context) * 5 / 5;
                        } else {
                            lp.width = AppUtil.getScreenWidth(context) * 4 / 5;
                        }

                        // Integer arithmetic multiplies before dividing. For example, screen width
                        // 1080 with type 1 gives 1080 * 4 / 5 = 864, and a 400x200 bitmap then
                        // gives height 864 * 200 / 400 = 432.
                        lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            if (clickPosition == i) {
                //状态改变进入
                Log.e("listview", "状态改变进入if");
                // A fresh tap on a check that is already selected clears the choice and sends null
                // to the activity.
                if (holder.selectorImg.isSelected() && clickPosition_2 == 2) {
                    //若已被选中，点击变不选状态。表明转变
                    holder.selectorImg.setSelected(false);
                    // The casts below require the adapter's context to be a ClipCouponsActivity;
                    // any other context throws ClassCastException when the selection changes.
                    voucherBean_1 = null;
                    ((ClipCouponsActivity) context).setVoucherBean(voucherBean_1);
                    Log.e("listview", "if执行");
                    clickPosition = -1;
                } else {
                    holder.selectorImg.setSelected(true);
                    // Marks the tap as handled, so later redraws keep this row selected.
                    clickPosition_2 = 1;
                    voucherBean_1 = list.get(i);
                    ((ClipCouponsActivity) context).setVoucherBean(voucherBean_1);
                    Log.e("choose", "" + list.get(i));
                    Log.e("listview", "else执行");
                }
            } else if (clickPosition != i && clickPosition_1 == 2) {
                //点击事件改变时，将原先par位置视图隐藏，并且选中状态取消
                holder.selectorImg.setSelected(false);//取消选择状态
                Log.e("listview", "状态改变  点击不是原先pos");
            } else {
                Log.e("listview++++", "状态改变+++++++++++++++++++++++++++++++++++++++++++++++++++++");
            }

            // Because i is final, the listener keeps the position of this bind.
            holder.selectorImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickPosition_1 = 2;
                    clickPosition_2 = 2;
                    clickPosition = i;
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    class Holder {
        private ImageView imageView;
        private ImageView selectorImg;//选中情况
    }
}
