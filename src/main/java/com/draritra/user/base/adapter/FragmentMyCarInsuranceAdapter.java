/*
 * Grid adapter that inflates one icon-and-label cell per bean. It recycles cells through a Holder
 * kept as the view's tag, so scrolling does not repeat the child lookups. A null list counts as
 * empty in getCount, and getItemId is just the position. The subclass reuses the list and context
 * fields and replaces only getView.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.FragmentMyCarInsuranceBean;

import java.util.List;

/**
 * 车险首页图文格子：图标(getImage 资源id) + 文字(getTv)。Position order is the click order of
 * MyCarInsuranceFragment.
 */
public class FragmentMyCarInsuranceAdapter extends BaseAdapter {
    protected Context context;
    protected List<FragmentMyCarInsuranceBean> list;

    public FragmentMyCarInsuranceAdapter(Context context, List<FragmentMyCarInsuranceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives 0, so the grid shows nothing instead of failing; getItem and getView
        // are never reached then.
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
        // Inflate only when the grid offers no recycled cell; otherwise reuse the holder saved in
        // the tag.
        if (view == null) {
            holder = new Holder();
            // Passing the parent with attachToRoot false keeps the cell's XML layout params
            // without adding the cell to the grid itself.
            view = LayoutInflater.from(context).inflate(R.layout.bean_fragment_my_car_insurance, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.bean_fragment_my_car_insurance_image);
            holder.text = (TextView) view.findViewById(R.id.bean_fragment_my_car_insurance_text);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        FragmentMyCarInsuranceBean bean = list.get(i);
        // getImage is used as a drawable resource id, so it must hold a valid R.drawable value.
        holder.image.setImageResource(bean.getImage());
        holder.text.setText(bean.getTv());
        return view;
    }

    class Holder {
        private ImageView image;
        private TextView text;
    }
}
