/*
 * List adapter that turns MaintainBean entries into one-line rows showing the name. It relies on
 * MyBaseAdapter for inflater and dataList, and keeps a ViewHolder in each row's tag so views are
 * looked up once per row.
 */
package com.draritra.user.module.mission.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.MaintainBean;

/**
 * 保养项目弹出列表：每行只显示项目名。AddServiceTaskActivity reads the tapped row back with
 * getItemAtPosition.
 */
public class MaintainAdapterMy extends MyBaseAdapter<MaintainBean> {

	public MaintainAdapterMy(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list offers no recycled view; a recycled row already
		// carries its holder in the tag.
		if (convertView == null) {
			// 与选车系弹窗同一行布局，分组标题不用
			convertView = inflater.inflate(R.layout.layout_car_servier, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// Hidden once when the row is built; recycled rows keep this state, so the reuse
			// branch never needs to hide it again.
			holder.tv_title.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position comes from the ListView and must lie within dataList; the name is passed
		// through StringUtil.StrTrim before display.
		MaintainBean maintain = dataList.get(position);
		holder.tv_name.setText(StringUtil.StrTrim(maintain.getName()));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_title;
	}
}
