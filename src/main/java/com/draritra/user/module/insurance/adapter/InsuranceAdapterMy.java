/*
 * Binds each insurance option row in a list, keeps the row's InsuranceBean in step with what the
 * user picks, and calls setAllPrice on the owning InsuranceFragment after each price-affecting
 * change. A row can be selected with its image, given a coverage tier from a list dialog when the
 * bean has items, and, when the deductible type is not 0, switched to the no-deductible rate with
 * a checkbox that multiplies or divides the premium by the bean's coefficient. Listeners read
 * dataList by the captured position when they fire, so they always act on the bean currently at
 * that index.
 */
package com.draritra.user.module.insurance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceItemBean;
import com.draritra.user.module.insurance.fragment.InsuranceFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InsuranceAdapterMy extends MyBaseAdapter<InsuranceBean>{


    Context context;
    InsuranceFragment insuranceFragment;
    /**
     * The fragment is kept so that checkbox, dialog and image clicks can call setAllPrice on it
     * after changing a bean.
     */
    public InsuranceAdapterMy(Context context,InsuranceFragment insuranceFragment) {
        super(context);
        this.context = context;
        this.insuranceFragment = insuranceFragment;
    }


    private List<Fragment> fragmentList = new ArrayList<>();


    private class ViewHolder{
        private TextView tv_name;
        private TextView tv_describe;
        private ImageView img_choose;
        private TextView tv_price;
        private TextView tv_choose;
        private CheckBox checkBox;
    }

    private float priceOne = 0;

    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; otherwise the ViewHolder
        // stored in the view's tag is reused.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_chexian2,parent,false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
            holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.no_excess);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InsuranceBean insurance = dataList.get(position);
        holder.tv_name.setText(StringUtil.StrTrim(insurance.getName()));// 保险名称
        holder.tv_describe.setText(StringUtil.StrTrim(insurance.getDesc()));// 保险描述
        holder.tv_price.setText(StringUtil.StrTrim(insurance.getInsurancePrice()));// 默认保险价格
        if(dataList.get(position).getDeductibletype() == 0) { // 0是无免赔额 1是有免赔额
            // The checkbox is hidden for this type, and the bean's no-deductible flag is forced to
            // 0 on every bind.
            holder.checkBox.setVisibility(View.GONE);
            dataList.get(position).setNodeductible(0);
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring the saved state on a
            // recycled row does not run the price logic.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(dataList.get(position).ismChoose());
            // The two if/else blocks run in sequence and share mChoose. Checking the box takes the
            // first else (nodeductible = 1) and then the second if, so the price is multiplied by
            // the coefficient and mChoose ends true. Unchecking takes the first if, dividing the
            // price, and then the second else, setting nodeductible = 0 and mChoose to false.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ismChecked) {
                    if(dataList.get(position).ismChoose()){
                        dataList.get(position).setmChoose(ismChecked ? false: true);
                        // For example, a price of 200 with coefficient 1.5 becomes 200 / 1.5 =
                        // 133.333…, rounded half up to 133.33.
                        priceOne = dataList.get(position).getInsurancePrice() / dataList.get(position).getDeductiblecoefficient();
                        BigDecimal bigDecimal = new BigDecimal(priceOne);
                        double tag = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP).doubleValue();
                        holder.tv_price.setText(""+tag);
                        dataList.get(position).setInsurancePrice((float)tag);
                        notifyDataSetChanged();
                        Log.e("123456","第一个if；");
                        insuranceFragment.setAllPrice();
                    }else{
                        Log.e("123456","第一个else；");
                        dataList.get(position).setmChoose(ismChecked ? false: true);
                        dataList.get(position).setNodeductible(1);
                    }

                    // On checking, a price of 200 with coefficient 1.5 becomes 300.00 after the
                    // two-decimal half-up rounding, and that value is stored back into the bean.
                    if(!dataList.get(position).ismChoose()){
                        dataList.get(position).setmChoose(ismChecked ? true: false);
                        float pricetwo = dataList.get(position).getInsurancePrice();
                        priceOne = pricetwo * dataList.get(position).getDeductiblecoefficient();
                        BigDecimal bigDecimal = new BigDecimal(priceOne);
                        double tag = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP).doubleValue();
                        holder.tv_price.setText(""+tag);
                        dataList.get(position).setInsurancePrice((float)tag);
                        notifyDataSetChanged();
                        Log.e("123456","第2个if；");
                        insuranceFragment.setAllPrice();
                    }else{
                        Log.e("123456","第2个else；");
                        dataList.get(position).setNodeductible(0);
                        dataList.get(position).setmChoose(ismChecked ? true: false);
                    }
                }
            });
        }
        // 价格
        final List<InsuranceItemBean> items = insurance.getItems();
        if (items != null && items.size() > 0){
            // The coverage picker is shown only when the bean has at least one item.
            holder.tv_choose.setVisibility(View.VISIBLE);
            Log.i("aaaaa",items.toString());
            //默认
            if (StringUtil.StrTrimFloat(insurance.getInsurancePrice()) == 0){
                // A price of 0 is treated as nothing chosen yet, so the first item's coverage and
                // premium are copied into the bean. notifyDataSetChanged then redraws the row
                // through the other branch, which shows the stored values.
                dataList.get(position).setCoveragePrice(items.get(0).getCoveragePrice());// 限额
                dataList.get(position).setInsurancePrice(items.get(0).getPremium());// 价格
                holder.tv_choose.setText(StringUtil.StrTrim(items.get(0).getCoveragePrice())+"万");// 限额
                holder.tv_price.setText(StringUtil.StrTrim(items.get(0).getPremium()));// 价格

                notifyDataSetChanged();
            }else{
                //回显
                holder.tv_choose.setText(StringUtil.StrTrim(insurance.getCoveragePrice()) + "万");
                holder.tv_price.setText(StringUtil.StrTrim(insurance.getInsurancePrice()));
            }
            // One label per item, in the same order as items, so the dialog index x selects
            // items.get(x).
            final List<String> stringList = new ArrayList<>();
            for (int i=0;i<items.size();i++){
                stringList.add(StringUtil.StrTrim(items.get(i).getCoveragePrice()) + "万");
            }
            holder.tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.createListDialog(context, stringList, new DialogUtil.ListDialogCallback() {
                        @Override
                        public void onItemClick(int x) {
                            // With the no-deductible box checked, the chosen item's premium is
                            // multiplied by the coefficient and rounded to two decimals before it
                            // is stored. Otherwise the second block stores the raw premium. Only
                            // one of the two blocks runs, because neither changes mChoose.
                            if(dataList.get(position).ismChoose()){
                                float priceTwo = items.get(x).getPremium();
                                priceOne = priceTwo * dataList.get(position).getDeductiblecoefficient();
                                BigDecimal bigDecimal = new BigDecimal(priceOne);
                                double tag = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP).doubleValue();
                                holder.tv_price.setText(""+tag);
                                dataList.get(position).setInsurancePrice((float)tag);
                                dataList.get(position).setCoveragePrice(items.get(x).getCoveragePrice());// 限额
                                dataList.get(position).getItems().get(x).setChoose(true);
                                Log.e("123456","第2个if；");
                            }else{
                                Log.e("123456","第2个else；");

                            }

                            // In both cases the chosen coverage is copied into the bean and item x
                            // is marked chosen.
                            if(!dataList.get(position).ismChoose()){
                                dataList.get(position).setCoveragePrice(items.get(x).getCoveragePrice());// 限额
                                dataList.get(position).setInsurancePrice(items.get(x).getPremium());
                                dataList.get(position).getItems().get(x).setChoose(true);
                            }
                            notifyDataSetChanged();
                            insuranceFragment.setAllPrice();
                        }
                    }).show();
                }
            });

        }else{
            holder.tv_choose.setVisibility(View.GONE);
        }

        // 保险是否选中
        if (insurance.isChoose()){
            // img_cx_false is shown for a selected insurance and img_cx_white for an unselected
            // one.
            holder.img_choose.setImageResource(R.drawable.img_cx_false);
        }else {
            holder.img_choose.setImageResource(R.drawable.img_cx_white);
        }
        holder.img_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection toggles on each click, and the first item's choose flag follows the
                // bean's, when items exist.
                if (dataList.get(position).isChoose()){
                    dataList.get(position).setChoose(false);
                    if (dataList.get(position).getItems() != null && dataList.get(position).getItems().size() > 0){
                        dataList.get(position).getItems().get(0).setChoose(false);
                    }
                    notifyDataSetChanged();
                }else {
                    dataList.get(position).setChoose(true);
                    if (dataList.get(position).getItems() != null && dataList.get(position).getItems().size() > 0){
                        dataList.get(position).getItems().get(0).setChoose(true);
                    }
                    notifyDataSetChanged();
                }
                // Runs after either branch, so totals are recomputed on both selecting and
                // deselecting.
                insuranceFragment.setAllPrice();
            }
        });
        return convertView;
    }

}
