/*
 * List adapter that renders CityBean entries as one-line rows with the city name. It uses
 * MyBaseAdapter's inflater and dataList, and stores a ViewHolder in each row's tag so a recycled
 * row skips inflation and view lookup.
 */
package com.draritra.user.module.pub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.login.bean.CityBean;

/**
 * 城市列表：每行只显示城市名。CityActivity reads the tapped row back with getItemAtPosition.
 */
public class ChooseCityAdapterMy extends MyBaseAdapter<CityBean> {

	public ChooseCityAdapterMy(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation happens only for a new row; recycled rows take the holder from their tag in
		// the other branch.
		if (convertView == null) {
			// 复用车系列表的单行布局，分组标题不用
			convertView = inflater.inflate(R.layout.layout_car_servier, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// Set once at creation; because recycled rows keep their visibility, the reuse branch
			// does not repeat it.
			holder.tv_title.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position must be within dataList; the city name goes through StringUtil.StrTrim before
		// it is shown.
		CityBean city = dataList.get(position);
		holder.tv_name.setText(StringUtil.StrTrim(city.getName()));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_title;
	}
}
