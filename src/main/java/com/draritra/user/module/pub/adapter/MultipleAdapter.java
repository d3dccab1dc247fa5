/*
 * Shows each WorkTypeBean as a row with its trimmed name and a checkbox image, and lets a tap on
 * the row flip that bean's selection. The bean's type field is the selection state: 1 draws the
 * checked image, and any other value draws the unchecked one. A tap writes the new state straight
 * into dataList and calls notifyDataSetChanged, so the list redraws and getView repaints the image
 * from the bean.
 */
package com.draritra.user.module.pub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.WorkTypeBean;

public class MultipleAdapter extends BaseAdapter<WorkTypeBean> {

    public MultipleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated, and the holder rides on the
        // row's tag so recycled rows skip findViewById.
        if(convertView ==null){
            convertView = inflater.inflate(R.layout.layout_mountings, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.check = (ImageView)convertView.findViewById(R.id.check);
            viewHolder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WorkTypeBean gb = dataList.get(position);
        String category = StringUtil.StrTrim(gb.getName());
        viewHolder.tv_name.setText(category);
        if(StringUtil.StrTrimInt(gb.getType()) == 1){
            viewHolder.check.setImageResource(R.drawable.check_box_true);
        }else {
            viewHolder.check.setImageResource(R.drawable.check_box_false);
        }
        // A new listener is attached on every bind, so a recycled row always toggles the bean at
        // its current position rather than one from an earlier use. The toggle writes 0 for a 1
        // and 1 for any other value, so a type of 2 becomes 1.
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtil.StrTrimInt(dataList.get(position).getType()) == 1){
                    dataList.get(position).setType(0);
                }else {
                    dataList.get(position).setType(1);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    private class ViewHolder{
        TextView tv_name;
        ImageView check;
        RelativeLayout relative;
    }
}
