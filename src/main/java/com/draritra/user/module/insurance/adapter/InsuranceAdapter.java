/*
 * Binds car insurance options into rows where the user can tick an option and, when the option has
 * coverage tiers, pick a tier from a list dialog. Each choice is written straight into the
 * InsuranceBean held in dataList, not only into the views. After a change the list is redrawn with
 * notifyDataSetChanged, and the owning fragment's setAllPrice is called, so the fragment reads the
 * same beans the adapter just changed.
 */
package com.draritra.user.module.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceItemBean;
import com.draritra.user.module.insurance.fragment.InsuranceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车险列表
 */
public class InsuranceAdapter extends BaseAdapter<InsuranceBean> {
    /**
     * Kept so the tier click handler can pass it to DialogUtil when building the list dialog.
     */
    Context context;

    /**
     * Both click handlers call setAllPrice on this after changing a bean, so it must be set before
     * any row is tapped.
     */
    InsuranceFragment insuranceFragment;//车险页面的fragment

    public InsuranceAdapter(Context context, InsuranceFragment insuranceFragment) {
        super(context);
        this.context = context;
        this.insuranceFragment = insuranceFragment;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_chexian2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);

            viewHolder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InsuranceBean insuranceBean = dataList.get(position);
        viewHolder.tv_name.setText(StringUtil.StrTrim(insuranceBean.getName()));
        viewHolder.tv_describe.setText(StringUtil.StrTrim(insuranceBean.getDesc()));
        // This text is replaced in each branch below, and the tier branch may replace it with the
        // first tier's premium.
        viewHolder.tv_price.setText(StringUtil.StrTrim(insuranceBean.getInsurancePrice()));

        final List<InsuranceItemBean> items = insuranceBean.getItems();
        if (items != null && items.size() > 0) {
            viewHolder.tv_choose.setVisibility(View.VISIBLE);

            //价格为0时，用第一个选项初始化price
            if (StringUtil.StrTrimFloat(insuranceBean.getInsurancePrice()) == 0.00f) {
                // Writing into the bean, not just the view, makes the first tier the stored
                // selection, so once its premium is non-zero later binds take the else branch.
                // Example: price "0" with tiers [50, 100] stores coverage 50 and that tier's
                // premium, and shows "50万".
                dataList.get(position).setCoveragePrice(items.get(0).getCoveragePrice());
                dataList.get(position).setInsurancePrice(items.get(0).getPremium());
                //默认选择第一个
                viewHolder.tv_choose.setText(StringUtil.StrTrim(items.get(0).getCoveragePrice()) + "万");
                viewHolder.tv_price.setText(StringUtil.StrTrim(items.get(0).getPremium()));
            } else {
                viewHolder.tv_choose.setText(StringUtil.StrTrim(insuranceBean.getCoveragePrice()) + "万");
                viewHolder.tv_price.setText(StringUtil.StrTrim(insuranceBean.getInsurancePrice()));
            }
            // Labels are built in tier order, so the index the dialog returns maps straight back
            // into items.
            final List<String> stringList = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                stringList.add(StringUtil.StrTrim(items.get(i).getCoveragePrice()) + "万");
            }
            viewHolder.tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.createListDialog(context, stringList, new DialogUtil.ListDialogCallback() {
                        @Override
                        public void onItemClick(int i) {
                            // items is the list captured at bind time; the chosen tier's coverage
                            // and premium replace the bean's, that tier is flagged, and the list
                            // is redrawn before setAllPrice runs.
                            dataList.get(position).setCoveragePrice(items.get(i).getCoveragePrice());
                            dataList.get(position).setInsurancePrice(items.get(i).getPremium());
                            dataList.get(position).getItems().get(i).setChoose(true);
                            notifyDataSetChanged();
                            insuranceFragment.setAllPrice();

                        }
                    }).show();
                }
            });

        } else {
            // Without tiers the coverage picker is hidden and the bean's own price is shown.
            viewHolder.tv_choose.setVisibility(View.GONE);
            viewHolder.tv_price.setText(StringUtil.StrTrim(insuranceBean.getInsurancePrice()));
        }


        if (insuranceBean.isChoose()) {
            viewHolder.img_choose.setImageResource(R.drawable.img_cx_false);
        } else {
            viewHolder.img_choose.setImageResource(R.drawable.img_cx_white);
        }
        viewHolder.img_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the bean's choose flag; selecting also flags the first tier when
                // tiers exist, while deselecting leaves tier flags as they are. setAllPrice runs
                // after either branch.
                if (dataList.get(position).isChoose()) {
                    dataList.get(position).setChoose(false);
                    notifyDataSetChanged();
                } else {
                    dataList.get(position).setChoose(true);
                    if (dataList.get(position).getItems() != null && dataList.get(position).getItems().size() > 0) {
                        dataList.get(position).getItems().get(0).setChoose(true);
                    }
                    notifyDataSetChanged();
                }
                insuranceFragment.setAllPrice();

            }
        });


        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_describe, tv_price, tv_choose;
        private ImageView img_choose;
    }
}
