/*
 * Binds service orders into the same row layout the insurance list uses. getView inflates it once
 * per recycled view and caches the five text views in a ViewHolder tag. It then fills the
 * maintenance item name, order time, discounted price, the shop or mender line and a coloured
 * status from the ServiceOrderBean at that position.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.util.PayConstant;

public class ServiceOrderAdapterMy extends MyBaseAdapter<ServiceOrderBean> {

	/**
	 * Context kept from the constructor for label strings and colours.
	 */
	Context context;

	public ServiceOrderAdapterMy(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with attachToRoot false so the ListView attaches it; the tag set below
			// holds the holder for later reuse.
			convertView = inflater.inflate(R.layout.layout_service_order_item,
					parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_stutes = (TextView) convertView
					.findViewById(R.id.tv_stutes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getMaintain() is read without a null check, so every order is expected to carry its
		// maintenance item.
		ServiceOrderBean pob = dataList.get(position);
		if (pob != null) {
			holder.tv_name.setText(StringUtil.StrTrim(pob.getMaintain()
					.getName()));
			holder.tv_date.setText(context.getResources().getString(
					R.string.mine_evaluate_time)
					+ " "
					+ TimeUtil.getInstance().formatReplyTime2(
							pob.getOrderTime()));
			holder.tv_price.setText(context.getResources().getString(
					R.string.mine_evaluate_price)
					+ " ￥"
					+ StringUtil.StrTrim(pob.getDiscountPrice()));
			// The two checks are independent and run in order, so when an order has both a factory
			// shop and a mender, the mender line written second is the one shown.
			if (pob.getFactoryShop() != null)
				holder.tv_shop.setText(context.getResources().getString(
						R.string.mine_evaluate_shop)
						+ " "
						+ StringUtil.StrTrim(pob.getFactoryShop().getName()));
			if (pob.getMender() != null)
				holder.tv_shop.setText(context.getResources().getString(
						R.string.mine_evaluate_mender)
						+ " "
						+ StringUtil.StrTrim(pob.getMender().getName()));
			// Both payment codes show 已支付 (paid) and PAY_TELPHONE_CONFIRM shows 已确认 (confirmed),
			// both in green. PAY_END, PAY_SEND and CASH_SEND together show 已完成 (completed) in
			// green. NO_PAY shows 未支付 (unpaid) in gray. Overtime, cancelled, refunding and
			// refunded orders show red.
			int orderStatus = StringUtil.StrTrimInt(pob.getOrderStatus());
			if (orderStatus == PayConstant.PAY_NO_CONFIRM || orderStatus == PayConstant.PAY_CONFIRM) {
				holder.tv_stutes.setText("已支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.green_dark));
			} else if (orderStatus == PayConstant.PAY_TELPHONE_CONFIRM) {
				holder.tv_stutes.setText("已确认");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.green_dark));
			} else if (orderStatus == PayConstant.NO_PAY) {
				holder.tv_stutes.setText("未支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.color_text_gray_dark));
			} else if (orderStatus == PayConstant.PAY_END || orderStatus == PayConstant.PAY_SEND
					|| orderStatus == PayConstant.CASH_SEND) {
				holder.tv_stutes.setText("已完成");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.green_dark));
			} else if (orderStatus == PayConstant.NO_PAY_OVERTIME) {
				holder.tv_stutes.setText("已过期");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (orderStatus == PayConstant.NO_PAY_CANCELED) {
				holder.tv_stutes.setText("已取消");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (orderStatus == PayConstant.REFUNDING) {
				holder.tv_stutes.setText("退款中");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			} else if (orderStatus == PayConstant.REFUNDED) {
				holder.tv_stutes.setText("已退款");
				holder.tv_stutes.setTextColor(context.getResources().getColor(
						R.color.red));
			}
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_shop;
		private TextView tv_price;
		private TextView tv_stutes;
	}

}
