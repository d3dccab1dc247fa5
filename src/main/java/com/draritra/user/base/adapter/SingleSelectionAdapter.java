/*
 * Binds SingleSelectionBean rows into single-choice list items, each showing the bean's name.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.SingleSelectionBean;

public class SingleSelectionAdapter extends BaseAdapter<SingleSelectionBean> {

	public SingleSelectionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder = null;
		// A new row is inflated and tagged with its holder; a recycled row takes the holder back
		// from its tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
			holder = new CategoryHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.singlechoice_tv);
			convertView.setTag(holder);
		}else{
			holder = (CategoryHolder) convertView.getTag();
		}
		// Set on every bind so a recycled row never keeps an earlier row's name.
		holder.tv_date.setText(dataList.get(position).getName());
		return convertView;
	}
}
