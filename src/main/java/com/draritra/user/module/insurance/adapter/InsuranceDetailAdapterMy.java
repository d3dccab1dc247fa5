/*
 * Binds a read-only list of chosen insurances. Each row shows the name, description, the insurance
 * price struck through, the discount price beside it, and the coverage amount only when it is
 * above zero. Rows are recycled through a ViewHolder kept in the view's tag, and no listeners are
 * attached.
 */
package com.draritra.user.module.insurance.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.insurance.bean.InsuranceBean;

public class InsuranceDetailAdapterMy extends MyBaseAdapter<InsuranceBean>{

    Context context;

    public InsuranceDetailAdapterMy(Context context) {
        super(context);
        this.context = context;
    }

    private class ViewHolder{
        private TextView tv_name;
        private TextView tv_describe;
        private TextView tv_price;
        private TextView tv_price_new;
        private TextView tv_choose;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder is a local here, taken fresh from the tag on every call.
        ViewHolder holder ;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_chexian2_more,parent,false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
            holder.tv_price_new = (TextView) convertView.findViewById(R.id.tv_new_price);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InsuranceBean insurance = dataList.get(position);
        holder.tv_name.setText(StringUtil.StrTrim(insurance.getName()));// 保险名称
        holder.tv_describe.setText(StringUtil.StrTrim(insurance.getDesc()));// 保险描述
        // 旧价格
        holder.tv_price.setText("￥"+StringUtil.StrTrim(insurance.getInsurancePrice()));
        // setFlags replaces the paint's whole flag set with the strike-through flag, and it runs
        // on every bind so recycled rows keep the line.
        holder.tv_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); // 中划线
        // 新价格
        holder.tv_price_new.setText("￥"+StringUtil.StrTrim(insurance.getDiscountPrice()));
        // 限额
        float tag = StringUtil.StrTrimFloat(insurance.getCoveragePrice());
        // A coverage of 0 or less hides the label. Otherwise the float is concatenated as is, so a
        // coverage of 50 shows "50.0万".
        if (tag > 0){
            holder.tv_choose.setVisibility(View.VISIBLE);
            holder.tv_choose.setText(tag + "万");
        }else{
            holder.tv_choose.setVisibility(View.GONE);
        }
        return convertView;
    }

}
