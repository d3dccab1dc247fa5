/*
 * Fills each row of a service-order list with the maintained item's name, the formatted order
 * time, the discounted price, the shop or mender name and a coloured status label taken from the
 * order status. getView inflates the row layout only when no recycled view is passed in, caching
 * the five text views in a ViewHolder stored as the view's tag. It then reads the bean at the
 * given position from dataList and writes its fields into those views. The Context kept by the
 * constructor supplies the prefix strings and colours.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.util.PayConstant;

public class ServiceOrderAdapter extends BaseAdapter<ServiceOrderBean> {
	/**
	 * Kept so getView can look up the prefix strings and the status colours.
	 */
	Context context;

	public ServiceOrderAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views are looked up once; later calls take the same holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_service_order_item,
					parent, false);
			hodler = new ViewHolder();
			hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			hodler.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			hodler.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			hodler.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			hodler.tv_stutes = (TextView) convertView
					.findViewById(R.id.tv_stutes);

			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		ServiceOrderBean bean = dataList.get(position);
		if (bean != null) {
			hodler.tv_name.setText(StringUtil.StrTrim(bean.getMaintain()
					.getName()));
			// The date text is the localized time prefix, a space, and orderTime formatted by
			// TimeUtil's formatReplyTime2.
			hodler.tv_date.setText(context.getResources().getString(
					R.string.mine_evaluate_time)
					+ " "
					+ TimeUtil.getInstance().formatReplyTime2(
							bean.getOrderTime()));
			// The price text is the localized prefix, a space and the yuan sign, then the trimmed
			// discount price.
			hodler.tv_price.setText(context.getResources().getString(
					R.string.mine_evaluate_price)
					+ " ￥"
					+ StringUtil.StrTrim(bean.getDiscountPrice()));
			// Shop and mender share tv_shop, and the mender line is written after the shop line,
			// so an order that has both shows the mender's name.
			if(bean.getFactoryShop()!=null){
				hodler.tv_shop.setText(context.getResources().getString(
						R.string.mine_evaluate_shop)
						+ " "
						+ StringUtil.StrTrim(bean.getFactoryShop().getName()));	
			}
			if(bean.getMender()!=null){
			hodler.tv_shop.setText(context.getResources().getString(
					R.string.mine_evaluate_mender)
					+ " "
					+ StringUtil.StrTrim(bean.getMender().getName()));}
			
			// The status code is read as an int and mapped to a label and colour. The two paid
			// states share one green label, and end, shipped and cash-shipped share one green
			// label. Unpaid is grey, while expired, cancelled, refunding and refunded are red.
			int orderStatus = StringUtil.StrTrimInt(bean.getOrderStatus());
			if (orderStatus == PayConstant.PAY_NO_CONFIRM) {
				hodler.tv_stutes.setText("已支付");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.green_dark));
			} else if (orderStatus == PayConstant.PAY_CONFIRM) {
				hodler.tv_stutes.setText("已支付");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.green_dark));
			} else if (orderStatus == PayConstant.PAY_TELPHONE_CONFIRM) {
				hodler.tv_stutes.setText("已确认");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.green_dark));
			} else if (orderStatus == PayConstant.NO_PAY) {
				hodler.tv_stutes.setText("未支付");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.color_text_gray_dark));
			} else if (orderStatus == PayConstant.PAY_END || orderStatus == PayConstant.PAY_SEND || orderStatus == PayConstant.CASH_SEND) {
				hodler.tv_stutes.setText("已完成");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.green_dark));
			} else if (orderStatus == PayConstant.NO_PAY_OVERTIME) {
				hodler.tv_stutes.setText("已过期");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (orderStatus == PayConstant.NO_PAY_CANCELED) {
				hodler.tv_stutes.setText("已取消");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (orderStatus == PayConstant.REFUNDING) {
				hodler.tv_stutes.setText("退款中");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (orderStatus == PayConstant.REFUNDED) {
				hodler.tv_stutes.setText("已退款");
				hodler.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's text views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_shop;
		private TextView tv_price;
		private TextView tv_stutes;
	}
}
