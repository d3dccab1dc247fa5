/*
 * Renders service order rows with the maintenance shop name, a car line and a time line. Each line
 * is built from a string resource label, a space and the value. The order time is formatted by
 * TimeUtil.formatReplyTime2 before display.
 */
package com.draritra.user.module.conserve.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.pub.bean.ServiceOrderBean;

public class MendRecordAdapter extends BaseAdapter<ServiceOrderBean> {
	Context context;

	public MendRecordAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.layout_mend_record_item, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceOrderBean sob = dataList.get(position);
		// Only sob is null-checked, so getMaintain() must return a bean for every row.
		if (sob != null) {
			holder.tv_name.setText(StringUtil.StrTrim(sob.getMaintain().getName()));
			holder.tv_car.setText(context.getResources().getString(
					R.string.mine_evaluate_car)
					+ " "
					+ sob.getCarInfo());
			holder.tv_date.setText(context.getResources().getString(R.string.mine_evaluate_time) + " "
					+ TimeUtil.getInstance().formatReplyTime2(StringUtil.StrTrim(sob.getOrderTime())));
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name, tv_date,tv_car;
	}
}
