/*
 * Lists each SingleSelectionBean's name in a single-choice row, reusing the same item layout and
 * the holder-in-tag pattern from MyBaseAdapter.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.SingleSelectionBean;

public class SingleSelectionAdapterMy extends MyBaseAdapter<SingleSelectionBean> {

    public SingleSelectionAdapterMy(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;

        if (convertView == null) {
            // Inflation happens only for new rows; recycled rows fetch their CategoryHolder from
            // the tag instead.
            convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
            holder = new CategoryHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.singlechoice_tv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        // Rebinding on every call keeps recycled rows in sync with dataList at this position.
        holder.tv_date.setText(dataList.get(position).getName());
        return convertView;
    }
}
