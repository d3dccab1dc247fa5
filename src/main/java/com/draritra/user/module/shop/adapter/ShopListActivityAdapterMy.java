/*
 * Binds ProductBean rows to a list item that shows the product image, name, info, discounted price
 * and struck-through original price. Each row's views are found once and kept in a ViewHolder
 * stored in the row's tag, so recycled rows skip findViewById. The image is requested through
 * BaseManagment.loadImage with a default picture while it loads.
 */
package com.draritra.user.module.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.wapi.DDoctorRequestImage;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.module.shop.bean.ProductBean;
import com.rh.android.network_common.Management.BaseManagment;

public class ShopListActivityAdapterMy extends MyBaseAdapter<ProductBean> {


    public ShopListActivityAdapterMy(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the layout params declared on the item layout's
            // root.
            convertView = inflater.inflate(R.layout.shoplistactivity_in, null);
            viewHolder.shoplist_goods_ima = (ImageView) convertView.findViewById(R.id.shoplist_goods_ima);
            viewHolder.shoplist_goods_txttitle = (TextView) convertView.findViewById(R.id.shoplist_goods_txttitle);
            viewHolder.shoplist_goods_txtsecond = (TextView) convertView.findViewById(R.id.shoplist_goods_txtsecond);
            viewHolder.shoplist_goods_txtnew_price = (TextView) convertView.findViewById(R.id.shoplist_goods_txtnew_price);
            viewHolder.shoplist_goods_txtold_price = (TextView) convertView.findViewById(R.id.shoplist_goods_txtold_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.shoplist_goods_txttitle.setText(dataList.get(position).getName());
        viewHolder.shoplist_goods_txtsecond.setText(dataList.get(position).getInfo());

        // Concatenating with an empty string turns whatever type the getters return into text,
        // with no price formatting.
        viewHolder.shoplist_goods_txtnew_price.setText(dataList.get(position).getDiscount() + "");
        viewHolder.shoplist_goods_txtold_price.setText(dataList.get(position).getPrice() + "");

        // setFlags replaces the paint's flags, so anti-aliasing is set again alongside
        // strike-through; it runs on every bind because recycled rows keep the same paint.
        viewHolder.shoplist_goods_txtold_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        DDoctorRequestImage requestImage = new DDoctorRequestImage();
        // The stored image path goes through WAPI.urlFormatRemote first, and a new request object
        // is built for each bind.
        String url = WAPI.urlFormatRemote(dataList.get(position).getImage());
        requestImage.setUrl(url);
        requestImage.setImageView(viewHolder.shoplist_goods_ima);
        requestImage.setDefaultImageID(R.drawable.default_image);

        BaseManagment.loadImage(requestImage, context);


        return convertView;
    }

    class ViewHolder {
        private TextView shoplist_goods_txttitle, shoplist_goods_txtsecond, shoplist_goods_txtnew_price, shoplist_goods_txtold_price;
        private ImageView shoplist_goods_ima;
    }
}
