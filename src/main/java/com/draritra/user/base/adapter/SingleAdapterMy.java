/*
 * Shows each IllnessBean's name in a single-choice list row, using the inflater, data list and
 * CategoryHolder provided by MyBaseAdapter.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.IllnessBean;

public class SingleAdapterMy extends MyBaseAdapter<IllnessBean> {

    public SingleAdapterMy(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;

        if (convertView == null) {
            // Inflating with the parent but without attaching lets the item layout's own layout
            // parameters take effect.
            convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
            holder = new CategoryHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.singlechoice_tv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        // The name is set on every bind, whether the row is new or recycled, so reused rows never
        // show a stale name.
        holder.tv_date.setText(dataList.get(position).getName());
        return convertView;
    }
}
