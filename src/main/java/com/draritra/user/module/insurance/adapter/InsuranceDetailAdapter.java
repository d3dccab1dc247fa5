/*
 * Binds a read-only summary row per insurance bean: name, description, the original price struck
 * through, the discounted price and a coverage label. Nothing is written back to the beans and no
 * listeners are set.
 */
package com.draritra.user.module.insurance.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.insurance.bean.InsuranceBean;

/**
 * 车险列表
 */
public class InsuranceDetailAdapter extends BaseAdapter<InsuranceBean> {
    Context context;

    public InsuranceDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_chexian2_more, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
            viewHolder.tv_price_new = (TextView) convertView.findViewById(R.id.tv_new_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InsuranceBean insuranceBean = dataList.get(position);
        viewHolder.tv_name.setText(StringUtil.StrTrim(insuranceBean.getName()));
        viewHolder.tv_describe.setText(StringUtil.StrTrim(insuranceBean.getDesc()));
        //原价
        viewHolder.tv_price.setText("￥" + StringUtil.StrTrim(insuranceBean.getInsurancePrice()));
        // The flag is applied on every bind, so a recycled row always shows the strike-through.
        viewHolder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
        //拆扣价
        viewHolder.tv_price_new.setText("￥" + StringUtil.StrTrim(insuranceBean.getDiscountPrice()));


        // The label appears only when the coverage reads above zero; it is printed from the float
        // value, so coverage "50" displays as "50.0万".
        if (StringUtil.StrTrimFloat(insuranceBean.getCoveragePrice()) > 0) {
            viewHolder.tv_choose.setVisibility(View.VISIBLE);
            viewHolder.tv_choose.setText(StringUtil.StrTrimFloat(insuranceBean.getCoveragePrice()) + "万");
        } else {
            viewHolder.tv_choose.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_describe, tv_price, tv_choose, tv_price_new;
    }
}
