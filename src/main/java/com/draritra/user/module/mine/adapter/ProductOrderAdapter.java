/*
 * Lists shop product orders, one row each with the product name, formatted order time, total paid
 * price, a coloured status label and a thumbnail. getView caches the row's views in a ViewHolder
 * stored as the tag. It then matches the order's numeric status against PayConstant codes to pick
 * the label and colour. Finally it loads the first product's image from a URL built by
 * WAPI.urlFormatRemote.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.shop.bean.ProductOrderBean;

/**
 * 商品订单适配器
 * 
 */
public class ProductOrderAdapter extends BaseAdapter<ProductOrderBean> {
	Context context;

	public ProductOrderAdapter(Context cotext) {
		super(cotext);
		this.context = cotext;// 这个对象用来获取资源类文件
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_item_product_order, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_stutes = (TextView) convertView.findViewById(R.id.tv_stutes);

			holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry skips all binding, so the recycled row keeps the previous order's text and
		// image.
		ProductOrderBean bean = dataList.get(position);
		if (bean != null) {
			holder.tv_name.setText(StringUtil.StrTrim(bean.getFullname()));
			holder.tv_date
					.setText(TimeUtil.getInstance().formatReplyTime2(StringUtil.StrTrim(bean.getTime())));
			// The price is shown exactly as the bean gives it, with only the ￥ prefix added and no
			// number formatting.
			holder.tv_price.setText("￥" + StringUtil.StrTrim(bean.getTotalPayPrice()));

			// Green marks paid, confirmed, finished and shipped states, red marks expired,
			// cancelled and refund states, and dark gray marks unpaid or awaiting shipment. Some
			// codes share a label: PAY_NO_CONFIRM and PAY_CONFIRM both read "paid", and PAY_SEND
			// and CASH_SEND both read "shipped".
			int orderStatus = StringUtil.StrTrimInt(bean.getOrderStatus());
			if (orderStatus == PayConstant.NO_PAY) {
				holder.tv_stutes.setText("未支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			} else if (orderStatus == PayConstant.PAY_NO_CONFIRM || orderStatus == PayConstant.PAY_CONFIRM) {
				holder.tv_stutes.setText("已支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} else if (orderStatus == PayConstant.PAY_TELPHONE_CONFIRM) {
				holder.tv_stutes.setText("已确认");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} else if (orderStatus == PayConstant.PAY_END) {
				holder.tv_stutes.setText("已完结");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} else if (orderStatus == PayConstant.PAY_SEND || orderStatus == PayConstant.CASH_SEND) {
				holder.tv_stutes.setText("已发货");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} else if (orderStatus == PayConstant.CASH_NO_SEND) {
				holder.tv_stutes.setText("待发货");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			} else if (orderStatus == PayConstant.NO_PAY_OVERTIME) {
				holder.tv_stutes.setText("已过期");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			} else if (orderStatus == PayConstant.NO_PAY_CANCELED) {
				holder.tv_stutes.setText("已取消");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			} else if (orderStatus == PayConstant.REFUNDING) {
				holder.tv_stutes.setText("退款中");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			} else if (orderStatus == PayConstant.REFUNDED) {
				holder.tv_stutes.setText("已退款");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				holder.tv_stutes.setText("未支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			}
			// The thumbnail is the first product's image, so every order must carry at least one
			// product or get(0) throws. The element is read as a ProductBean, so the list must hold
			// that type.
			ImageLoaderUtil.display(
					WAPI.urlFormatRemote(StringUtil.StrTrim(bean.getProducts().get(0).getImage())),
					holder.img_product, R.drawable.shop_list_default_pic);
		}

		return convertView;
	}

	/**
	 * Holds the four text views and the thumbnail found once at inflation, so later calls skip
	 * findViewById.
	 */
	private class ViewHolder {
		private TextView tv_name, tv_date, tv_price, tv_stutes;
		private ImageView img_product;
	}
}
