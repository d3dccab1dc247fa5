/*
 * Lists point records as three-column rows: the record's date cut down to month/day, its remark,
 * and the signed point change coloured by direction. The views are looked up and made visible only
 * when a row is first inflated, then cached in the shared ValueHolder, so reused rows skip both
 * steps.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.adapter.ValueHolder;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.mine.bean.PointBean;

public class IntegralListAdapter extends BaseAdapter<PointBean> {
    Context context;
	public IntegralListAdapter(Context cotext) {
		super(cotext);
		this.context = cotext;//这个对象用来获取资源类文件
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_record_item_nodelete, parent, false);
			holder = new ValueHolder();
			holder.tv_left = (TextView) convertView.findViewById(R.id.record_item_nodelete_tv_left);
			holder.tv_left.setVisibility(View.VISIBLE);
			holder.tv_middle = (TextView) convertView.findViewById(R.id.record_item_nodelete_tv_middle);
			holder.tv_middle.setVisibility(View.VISIBLE);
			holder.tv_right = (TextView) convertView.findViewById(R.id.record_item_nodelete_tv_right);
			holder.tv_right.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ValueHolder) convertView.getTag();

		}
		// The stored time is read with the full "yyyy-MM-dd HH:mm:ss" pattern and rewritten as
		// "MM/dd", so the source must follow that pattern.
		holder.tv_left.setText(
				TimeUtil.getInstance().changeDateFormat(dataList.get(position).getTime(),"yyyy-MM-dd HH:mm:ss","MM/dd"));
		PointBean bean = dataList.get(position);
		int fushu =0 ;
		int fushu2 =0 ;
		holder.tv_middle.setText(StringUtil.StrTrim(bean.getRemark()));
		fushu =StringUtil.StrTrimInt(bean.getAddValue());
		fushu2 =StringUtil.StrTrimInt(bean.getReduceValue());
		if(fushu>0) {
			holder.tv_right.setText("+"+fushu);
			holder.tv_right.setTextColor(context.getResources().getColor(R.color.orange_mine));
		}
		// This check runs after the add check, so when both values are positive the deduction
		// overwrites it. For example, add 5 with reduce 0 shows "+5" in orange_mine, and add 0
		// with reduce 3 shows "-3" in blue. If neither is positive, the right column keeps its
		// recycled text and colour.
		if(fushu2>0) {
			holder.tv_right.setText("-"+fushu2);
			holder.tv_right.setTextColor(context.getResources().getColor(R.color.blue));
		}
		return convertView;
	}
}
