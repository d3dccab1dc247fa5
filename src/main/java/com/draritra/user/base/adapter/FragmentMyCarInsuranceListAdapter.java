package com.draritra.user.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.FragmentMyCarInsuranceBean;

import java.util.List;

/**
 * 车险首页文字格子：只显示 getTv_list()。Position order is the click order of
 * MyCarInsuranceFragment.
 */
public class FragmentMyCarInsuranceListAdapter extends BaseAdapter {
    private Context context;
    private List<FragmentMyCarInsuranceBean> list;

    public FragmentMyCarInsuranceListAdapter(Context context, List<FragmentMyCarInsuranceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.bean_fragment_my_car_insurance_list, viewGroup, false);
            holder.text = (TextView) view.findViewById(R.id.bean_fragment_my_car_insurance_list_text);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.text.setText(list.get(i).getTv_list());
        return view;
    }

    class Holder {
        private TextView text;
    }
}
