/*
 * Serves a list with three row layouts chosen by getItemViewType: 0 for an upper goods block, 1
 * for a row of three images and 2 for a plain list item. Each type inflates its own layout once
 * and keeps a matching holder in the row's tag. When the list hands back a recycled view, that
 * holder is reused. Which type a position gets is decided entirely by getItemViewType.
 */
package com.draritra.user.module.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.shop.bean.ProductBean;

public class ShopListAdapterMy extends MyBaseAdapter<ProductBean> {
    private Context context;


    public ShopListAdapterMy(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpRowHolder upRowHolder;
        DownRowHolder downRowHolder;
        ListRowHolder listRowHolder;
        //0、1、2 分别对应三种item
        int rtnType = getItemViewType(position);
        switch (rtnType) {
            case 0:
                // The tag cast in the else branch relies on convertView having been created for
                // this same view type.
                if (convertView == null) {
                    // Passing the parent with attachToRoot false keeps the layout's own params
                    // without adding the row to the list yet.
                    convertView = inflater.inflate(R.layout.shopfragment_goods_up, parent, false);
                    upRowHolder = new UpRowHolder();
                    upRowHolder.ima_shop_goods_fist = (ImageView) convertView.findViewById(R.id.ima_shop_goods_fist);
                    upRowHolder.txt_shop_goods_first = (TextView) convertView.findViewById(R.id.txt_shop_goods_first);
                    upRowHolder.txt_shop_goods_second = (TextView) convertView.findViewById(R.id.txt_shop_goods_second);
                    upRowHolder.txt_shop_goods_third = (TextView) convertView.findViewById(R.id.txt_shop_goods_third);
                    upRowHolder.txt_shop_goods_box = (TextView) convertView.findViewById(R.id.txt_shop_goods_box);

                    convertView.setTag(upRowHolder);
                } else {
                    upRowHolder = (UpRowHolder) convertView.getTag();
                }
                MyUtil.showLog("555555555", rtnType + "@@@@@");
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.shopfragment_goods_down, parent, false);
                    downRowHolder = new DownRowHolder();
                    downRowHolder.ima_shopfragment_first = (ImageView) convertView.findViewById(R.id.ima_shopfragment_first);
                    downRowHolder.ima_shopfragment_second = (ImageView) convertView.findViewById(R.id.ima_shopfragment_second);
                    downRowHolder.ima_shopfragment_third = (ImageView) convertView.findViewById(R.id.ima_shopfragment_third);

                    convertView.setTag(downRowHolder);
                } else {
                    downRowHolder = (DownRowHolder) convertView.getTag();
                }


                MyUtil.showLog("6666666", rtnType + "@@@@@");
                break;
            case 2:
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.layout_shop_list_item, parent, false);
                    listRowHolder = new ListRowHolder();
                    convertView.setTag(listRowHolder);

                } else {
                    listRowHolder = (ListRowHolder) convertView.getTag();
                }
                MyUtil.showLog("7777777777", rtnType + "@@@@@");
                break;
        }


        return convertView;
    }

    private class UpRowHolder {
        private ImageView ima_shop_goods_fist;
        private TextView txt_shop_goods_first;
        /**
         * Holder for type 0 rows; the five fields without "in" in their names are looked up in
         * getView.
         */
        private TextView txt_shop_goods_second;//标签1
        private TextView txt_shop_goods_third;//标签2
        private TextView txt_shop_goods_box;

        private ImageView imain_shop_goods_fist;
        private TextView txtin_shop_goods_first;

        private TextView txtin_shop_goods_second;//标签1
        private TextView txtin_shop_goods_third;//标签2
        private TextView txtin_shop_goods_box;
    }

    /**
     * Holder for the three images of a type 1 row.
     */
    private class DownRowHolder {
        private ImageView ima_shopfragment_first;
        private ImageView ima_shopfragment_second;
        private ImageView ima_shopfragment_third;
    }

    /**
     * Holder for type 2 rows, which use layout_shop_list_item.
     */
    private class ListRowHolder {
        private ImageView goods_list_item_img;
        private TextView tv_name;
        private TextView tv_info;
        private TextView tv_new_price;
        private TextView tv_old_price;
    }
}
