/*
 * Binds IllnessBean rows into single-choice list items, each showing the bean's name.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.IllnessBean;

public class SingleAdapter extends BaseAdapter<IllnessBean> {

	public SingleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder = null;
		// Inflates a row and tags it with a holder only for a new row; a recycled row reuses the
		// holder in its tag and skips findViewById.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
			holder = new CategoryHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.singlechoice_tv);
			convertView.setTag(holder);
		}else{
			holder = (CategoryHolder) convertView.getTag();
		}
		// Set on every bind so a recycled row never keeps the previous row's name.
		holder.tv_date.setText(dataList.get(position).getName());
		return convertView;
	}
}
