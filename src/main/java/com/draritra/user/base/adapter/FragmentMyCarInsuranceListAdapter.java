/*
 * Text-only version of FragmentMyCarInsuranceAdapter over the same bean list. It keeps the
 * parent's count, item and id logic and overrides getView to show one label per cell. Cells are
 * recycled with the label view itself as the tag.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.FragmentMyCarInsuranceBean;

import java.util.List;

/**
 * 车险首页文字格子：只显示 getTv_list()。Position order is the click order of
 * MyCarInsuranceFragment.
 */
public class FragmentMyCarInsuranceListAdapter extends FragmentMyCarInsuranceAdapter {

    public FragmentMyCarInsuranceListAdapter(Context context, List<FragmentMyCarInsuranceBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView text;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.bean_fragment_my_car_insurance_list, viewGroup, false);
            text = (TextView) view.findViewById(R.id.bean_fragment_my_car_insurance_list_text);
            // With a single child view, the TextView itself serves as the tag, so no holder class
            // is needed.
            view.setTag(text);
        } else {
            text = (TextView) view.getTag();
        }
        // Shows getTv_list, not the getTv text that the parent grid uses.
        text.setText(list.get(i).getTv_list());
        return view;
    }
}
