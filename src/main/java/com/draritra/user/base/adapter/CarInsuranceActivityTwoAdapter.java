/*
 * Binds each InsuranceBean of a plan's commercial coverage to a row, reusing row views through a
 * tag-stored Holder. A row shows the price with a "¥" prefix, the name, a marker shown only when
 * getNodeductible() is 1, and the coverage amount with a "万" suffix.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.module.insurance.bean.InsuranceBean;

import java.util.ArrayList;

public class CarInsuranceActivityTwoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InsuranceBean> list;
    /**
     * Holder of the row last bound; it is read only inside getView, right after being set.
     */
    private Holder holder;
    public CarInsuranceActivityTwoAdapter(Context context, ArrayList<InsuranceBean> list) {
        this.list = list;
        this.context = context;
        Log.e("520",""+list);

    }

    @Override
    public int getCount() {
        return list.size();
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

        if(view==null){
            holder=new Holder();
            view=LayoutInflater.from(context).inflate(R.layout.been_shangyexian,null);
            holder.bao= (TextView) view.findViewById(R.id.been_shangyexian_bao);
            holder.btn= (TextView) view.findViewById(R.id.been_shangyexian_btn);
            holder.name= (TextView) view.findViewById(R.id.been_shangyexian_name);
            holder.price= (TextView) view.findViewById(R.id.been_shangyexian_price);
            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        Log.e("456788",list.get(i).getNodeductible()+"");
        holder.price.setText("¥"+list.get(i).getInsurancePrice());
        holder.name.setText(list.get(i).getName());

        // The null check comes first because comparing a null boxed value with 1 would unbox it
        // and throw a NullPointerException. Both null and any value other than 1 hide the marker.
        if (list.get(i).getNodeductible()!=null){
            if (list.get(i).getNodeductible()==1){
                holder.btn.setVisibility(View.VISIBLE);
            }else {
                holder.btn.setVisibility(View.GONE);
            }
        }else {
            holder.btn.setVisibility(View.GONE);
        }

        // The else branches reset text and visibility because a recycled row still shows the
        // previous item's values.
        if (list.get(i).getCoveragePrice()!=null){
            holder.bao.setText(list.get(i).getCoveragePrice()+"万");
        }else {
            holder.bao.setText("");
        }



        return view;
    }

    class Holder{
        private TextView bao;
        private TextView btn;
        private TextView name;
        private TextView price;
    }
}
