/*
 * Binds ProductBean rows that show the name, info, discount price and a struck-through original
 * price. The product image is loaded through BaseManagment, with default_image as the placeholder.
 * Views are looked up once per inflated row and reused through the ViewHolder kept in the row's
 * tag.
 */
package com.draritra.user.module.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.DDoctorRequestImage;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.module.shop.bean.ProductBean;
import com.rh.android.network_common.Management.BaseManagment;

public class ShopListActivityAdapter extends BaseAdapter<ProductBean> {

	public ShopListActivityAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shoplistactivity_in, null);
			holder.shoplist_goods_ima = (ImageView) convertView
					.findViewById(R.id.shoplist_goods_ima);
			holder.shoplist_goods_txttitle = (TextView) convertView
					.findViewById(R.id.shoplist_goods_txttitle);
			holder.shoplist_goods_txtsecond = (TextView) convertView
					.findViewById(R.id.shoplist_goods_txtsecond);
			holder.shoplist_goods_txtnew_price = (TextView) convertView
					.findViewById(R.id.shoplist_goods_txtnew_price);
			holder.shoplist_goods_txtold_price = (TextView) convertView
					.findViewById(R.id.shoplist_goods_txtold_price);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.shoplist_goods_txttitle.setText(dataList.get(position).getName());
		holder.shoplist_goods_txtsecond.setText(dataList.get(position)
				.getInfo());
		// Appending an empty string turns each price into its string form for setText.
		holder.shoplist_goods_txtnew_price.setText(dataList.get(position)
				.getDiscount() + "");
		holder.shoplist_goods_txtold_price.setText(dataList.get(position)
				.getPrice() + "");
		// setFlags replaces the whole flag set, so the paint ends up with only strike-through and
		// anti-aliasing. It runs on every bind, which also covers recycled rows.
		holder.shoplist_goods_txtold_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中间横线
		// A fresh request is built on each bind and aimed at the current holder's ImageView, so a
		// recycled row loads the image for its current product.
		DDoctorRequestImage requestImage = new DDoctorRequestImage();
		requestImage.setUrl(WAPI.urlFormatRemote(dataList.get(position)
				.getImage()));
		requestImage.setImageView(holder.shoplist_goods_ima);
		requestImage.setDefaultImageID(R.drawable.default_image);
		BaseManagment.loadImage(requestImage, context);
		return convertView;
	}

	class ViewHolder {
		private TextView shoplist_goods_txttitle;
		private TextView shoplist_goods_txtsecond;
		private TextView shoplist_goods_txtnew_price;
		private TextView shoplist_goods_txtold_price;
		private ImageView shoplist_goods_ima;
	}
}
