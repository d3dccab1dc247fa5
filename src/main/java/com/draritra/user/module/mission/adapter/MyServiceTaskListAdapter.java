/*
 * Renders the user's service tasks as rows showing appointment time, car info, chosen service
 * items and a coloured status label. getView reuses the row view and its ViewHolder when one is
 * passed back, then fills the views from the ServiceTaskBean at that position in dataList. The
 * status label depends on the status code and, for unpaid tasks, on how many offers have arrived.
 * Strings and colours come from the context inherited from BaseAdapter.
 */
package com.draritra.user.module.mission.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.pub.util.PayConstant;

public class MyServiceTaskListAdapter extends BaseAdapter<ServiceTaskBean> {

	public MyServiceTaskListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_service_task_item,
					parent, false);
			hodler = new ViewHolder();
			hodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			hodler.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			hodler.tv_service = (TextView) convertView
					.findViewById(R.id.tv_service);
			hodler.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		ServiceTaskBean bean = dataList.get(position);
		// The time prefix is joined straight to appointTime, with no separator added here.
		hodler.tv_time.setText(context.getResources().getString(
				R.string.mender_service_time)
				+ StringUtil.StrTrim(bean.getAppointTime()));
		// The car text is cleared when the task has no car, so a reused row does not keep another
		// task's car.
		if (bean.getUserCar() != null) {

			hodler.tv_car.setText(StringUtil.StrTrim(bean.getUserCar()
					.getInfo()));
		} else {
			hodler.tv_car.setText("");
		}
		hodler.tv_service.setText(context.getResources().getString(
				R.string.task_service_chose)
				+ ":" + StringUtil.StrTrim(bean.getItemNames()));

		// Both values are converted with StrTrimInt before comparison. An unpaid task with an
		// offer count of 0 gets the waiting-for-acceptance label, while a count of, say, 3 gets
		// the waiting-for-payment label. Both are grey.
		int offer = StringUtil.StrTrimInt(bean.getOfferCount());
		int status = StringUtil.StrTrimInt(bean.getStatus());
		if (status == PayConstant.NO_PAY) {// 支付
			if (offer == 0) {// 接单
				hodler.tv_type.setText("待接单");
			} else {
				hodler.tv_type.setText("待支付");
			}
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.color_text_gray_dark));
		} else if (status == PayConstant.PAY_NO_CONFIRM || status == PayConstant.PAY_CONFIRM) {
			hodler.tv_type.setText("已支付");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.green_dark));
		} else if (status == PayConstant.PAY_TELPHONE_CONFIRM) {
			hodler.tv_type.setText("已确认");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.green_dark));
		} else if (status == PayConstant.PAY_END) {
			hodler.tv_type.setText("已完结");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.green_dark));
		} else if (status == PayConstant.PAY_SEND || status == PayConstant.CASH_SEND) {
			hodler.tv_type.setText("已发货");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.green_dark));
		} else if (status == PayConstant.CASH_NO_SEND) {
			hodler.tv_type.setText("待发货");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.color_text_gray_dark));
		} else if (status == PayConstant.NO_PAY_OVERTIME) {
			hodler.tv_type.setText("已过期");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.red));
		} else if (status == PayConstant.NO_PAY_CANCELED) {
			hodler.tv_type.setText("已取消");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.red));
		} else if (status == PayConstant.REFUNDING) {
			hodler.tv_type.setText("退款中");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.red));
		} else if (status == PayConstant.REFUNDED) {
			hodler.tv_type.setText("已退款");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			hodler.tv_type.setText("待接单");
			hodler.tv_type.setTextColor(context.getResources().getColor(
					R.color.color_text_gray_dark));
		}

		return convertView;
	}

	/**
	 * Cached row views, stored as the row's tag when the row is first inflated.
	 */
	private class ViewHolder {
		private TextView tv_time;
		private TextView tv_car;
		private TextView tv_service;
		private TextView tv_type;
	}
}
