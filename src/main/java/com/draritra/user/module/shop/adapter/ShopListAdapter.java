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

/**
 * Rows in three layouts chosen by getItemViewType: 0 uses shopfragment_goods_up, 1 uses
 * shopfragment_goods_down, and 2 uses layout_shop_list_item. Each type has its own holder class.
 */
public class ShopListAdapter extends BaseAdapter<ProductBean> {
    private Context context;
    public ShopListAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder casts in the else branches depend on a recycled view coming from a row of the
		// same type. getViewTypeCount must therefore cover every type handled here.
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.shopfragment_goods_up, parent, false);
				ViewHolder1 holder1 = new ViewHolder1();
				holder1.ima_shop_goods_fist = (ImageView) convertView
						.findViewById(R.id.ima_shop_goods_fist);
				holder1.txt_shop_goods_first = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_first);
				holder1.txt_shop_goods_second = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_second);
				holder1.txt_shop_goods_third = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_third);
				holder1.txt_shop_goods_box = (TextView) convertView
						.findViewById(R.id.txt_shop_goods_box);
				convertView.setTag(holder1);

			} else {
				ViewHolder1 holder1 = (ViewHolder1) convertView.getTag();

			}
			MyUtil.showLog("555555555", type + "@@@@@");
			break;

		case 1:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.shopfragment_goods_down, parent, false);
				ViewHolder3 holder3 = new ViewHolder3();
				holder3.ima_shopfragment_first = (ImageView) convertView
						.findViewById(R.id.ima_shopfragment_first);
				holder3.ima_shopfragment_second = (ImageView) convertView
						.findViewById(R.id.ima_shopfragment_second);
				holder3.ima_shopfragment_third = (ImageView) convertView
						.findViewById(R.id.ima_shopfragment_third);
				convertView.setTag(holder3);
			} else {
				ViewHolder3 holder3 = (ViewHolder3) convertView.getTag();

			}
			MyUtil.showLog("6666666", type + "@@@@@");

			break;
		case 2:
			ViewHolder4 holder4 = null;
            if(convertView ==null){
                convertView = inflater.inflate(R.layout.layout_shop_list_item, parent, false);
                holder4 = new ViewHolder4();
                convertView.setTag(holder4);
            }else {
                holder4 = (ViewHolder4) convertView.getTag();
            }
			MyUtil.showLog("7777777777", type + "@@@@@");
			break;
		}
		// A type outside 0 to 2 skips every case, so a fresh row is returned as null.
		return convertView;
	}
    private class ViewHolder4{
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
	private class ViewHolder1 {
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

	private class ViewHolder3 {
		private ImageView ima_shopfragment_first;
		private ImageView ima_shopfragment_second;
		private ImageView ima_shopfragment_third;
	}

}
