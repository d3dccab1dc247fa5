/*
 * Picks one of three row layouts from the item view type reported for each position, and keeps a
 * holder for that layout in the row's tag. Types 0, 1 and 2 inflate the goods-up, goods-down and
 * shop-list-item layouts. Any other type returns convertView as it was passed in. Reuse relies on
 * the list handing back only a convertView of the same type, which lets each branch cast the tag
 * to its own holder class.
 */
package com.draritra.user.module.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.shop.bean.ProductBean;

public class ShopListAdapter extends BaseAdapter<ProductBean> {
    private Context context;
    public ShopListAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type comes from getItemViewType, and it alone decides which branch builds or reuses
		// the row.
		int type = getItemViewType(position);
		switch (type) {
		// Type 0 caches one image view and four text views from the goods-up layout.
		case 0:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.shopfragment_goods_up, parent, false);
				UpRowHolder upRowHolder = new UpRowHolder();
				upRowHolder.ima_shop_goods_fist = (ImageView) convertView
						.findViewById(R.id.ima_shop_goods_fist);
				upRowHolder.txt_shop_goods_first = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_first);
				upRowHolder.txt_shop_goods_second = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_second);
				upRowHolder.txt_shop_goods_third = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_third);
				upRowHolder.txt_shop_goods_box = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_box);
				convertView.setTag(upRowHolder);

			} else {
				// The tag is cast to UpRowHolder. A recycled view of another type would throw
				// ClassCastException here.
				UpRowHolder upRowHolder = (UpRowHolder) convertView.getTag();

			}
			MyUtil.showLog("555555555", type + "@@@@@");
			break;

		// Type 1 caches the three image views of the goods-down layout.
		case 1:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.shopfragment_goods_down, parent, false);
				DownRowHolder downRowHolder = new DownRowHolder();
				downRowHolder.ima_shopfragment_first = (ImageView) convertView
						.findViewById(R.id.ima_shopfragment_first);
				downRowHolder.ima_shopfragment_second = (ImageView) convertView
						.findViewById(R.id.ima_shopfragment_second);
				downRowHolder.ima_shopfragment_third = (ImageView) convertView
						.findViewById(R.id.ima_shopfragment_third);
				convertView.setTag(downRowHolder);
			} else {
				DownRowHolder downRowHolder = (DownRowHolder) convertView.getTag();

			}
			MyUtil.showLog("6666666", type + "@@@@@");

			break;
		// Type 2 creates a ListRowHolder and tags it, but none of its fields are looked up here.
		case 2:
			ListRowHolder listRowHolder = null;
            if(convertView ==null){
                convertView = inflater.inflate(R.layout.layout_shop_list_item, parent, false);
                listRowHolder = new ListRowHolder();
                convertView.setTag(listRowHolder);
            }else {
                listRowHolder = (ListRowHolder) convertView.getTag();
            }
			MyUtil.showLog("7777777777", type + "@@@@@");
			break;
		}
		// The same view that was inflated or recycled is returned, now tagged with its holder.
		return convertView;
	}
    /**
     * Holds the image and the name, info, original-price and new-price text views for a type 2
     * row.
     */
    private class ListRowHolder{
        private ImageView goods_list_item_img;
        //名字
        private TextView tv_name;
        //信息
        private TextView tv_info;
        //原价
        private TextView tv_old_price;
        //新价格
        private TextView tv_new_price;
    }
	/**
	 * Holds the views for a type 0 row. Only the first five fields are filled in getView.
	 */
	private class UpRowHolder {
		private ImageView ima_shop_goods_fist;
		private TextView txt_shop_goods_first;
		private TextView txt_shop_goods_second;
		private TextView txt_shop_goods_third;
		private TextView txt_shop_goods_box;
		private ImageView imain_shop_goods_fist;
		private TextView txtin_shop_goods_first;
		private TextView txtin_shop_goods_second;
		private TextView txtin_shop_goods_third;
		private TextView txtin_shop_goods_box;
	}

	/**
	 * Holds the three image views for a type 1 row.
	 */
	private class DownRowHolder {
		private ImageView ima_shopfragment_first;
		private ImageView ima_shopfragment_second;
		private ImageView ima_shopfragment_third;
	}

}
