/*
 * Renders each insurance order as one row of the shared service-order item layout, showing car
 * info, company, creation time, discounted price and a coloured status label. getView inflates a
 * row only when none is offered for reuse and caches its five text views in a ViewHolder stored as
 * the view's tag. A reused row reads the holder back from the tag, so only the text and colours
 * change per position. Rows come from the dataList, context and inflater that BaseAdapter
 * supplies.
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
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.pub.util.PayConstant;

public class InsuranceOrderAdapter extends BaseAdapter<InsuranceOrderBean> {

	/**
	 * 保险订单适配器
	 * @param context
	 */
	public InsuranceOrderAdapter(Context context) {
		super(context);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// while leaving the list to attach it.
			convertView = inflater.inflate(R.layout.layout_service_order_item, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_stutes = (TextView) convertView.findViewById(R.id.tv_stutes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InsuranceOrderBean bean = dataList.get(position);
		// A null entry returns the row untouched, so a recycled row still shows the previous
		// order's values.
		if (bean != null) {
			holder.tv_name.setText(StringUtil.StrTrim(bean.getUserCarInfo()));

			holder.tv_shop.setText(context.getResources().getString(R.string.mine_evaluate_shop) + " "
					+ StringUtil.StrTrim(bean.getCompanyName()));
			holder.tv_date.setText(context.getResources().getString(R.string.mine_evaluate_time) + " "
					+ TimeUtil.getInstance().formatReplyTime2(bean.getCreateTime()));
			// The price appears only when the discount amount is above zero, so a discount of 120
			// reads "￥120". Zero or less shows the "being calculated" text instead.
			if (StringUtil.StrTrimFloat(bean.getDiscountAmount()) > 0) {
				holder.tv_price.setText(context.getResources().getString(R.string.mine_evaluate_price) + " ￥"
						+ StringUtil.StrTrim(bean.getDiscountAmount()));
			} else {
				holder.tv_price.setText(context.getResources().getString(R.string.mine_evaluate_price) + " 核算中");
			}
			// Both POLICY_PAY and POLICY_EFFECT show the paid label in green, and the literal
			// value 35 shows the completed label. A status matching no branch keeps whatever text
			// and colour the recycled row last had.
			int status = StringUtil.StrTrimInt(bean.getStatus());
			if (status == PayConstant.POLICY_PAY) {
				holder.tv_stutes.setText("已支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} else if (status == PayConstant.POLICY_AUDIT_NO_PAY) {
				holder.tv_stutes.setText("待支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			} else if (status == 35) {
				holder.tv_stutes.setText("已完成");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} else if (status == PayConstant.POLICY_EFFECT) {
				holder.tv_stutes.setText("已支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} else if (status == PayConstant.POLICY_AUDIT_NO_PASS) {
				holder.tv_stutes.setText("审核未通过");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			} else if (status == PayConstant.POLICY_AUDITING) {
				holder.tv_stutes.setText("审核中");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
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
