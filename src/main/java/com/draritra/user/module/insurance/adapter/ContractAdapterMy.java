/*
 * Draws one insurance quote per row of a comparison list. getView inflates layout_contract_item
 * only when the list has no view to recycle, finds its six child views once and keeps them in a
 * ViewHolder stored as the view's tag. Every call then rewrites all six views from dataList at the
 * given position, setting both text and visibility, so a recycled row never shows values left over
 * from another quote.
 */
package com.draritra.user.module.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.insurance.bean.InsuranceTypeItemBean;

/**
 * 比价：每行是一家公司对同一险种的报价（公司、险种/档位、保额、保费、总保费）。
 */
public class ContractAdapterMy extends MyBaseAdapter<InsuranceTypeItemBean> {

    public ContractAdapterMy(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only for a brand-new row; a recycled row already carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_contract_item, parent, false);
            holder = new ViewHolder();
            holder.img_company = (ImageView) convertView.findViewById(R.id.img_company);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InsuranceTypeItemBean item = dataList.get(position);
        // The stored image path is trimmed and turned into a remote URL with WAPI.urlFormatRemote;
        // R.drawable.default_image is passed to ImageLoaderUtil.display along with it.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(item.getCompanyImg())),
                holder.img_company, R.drawable.default_image);
        holder.tv_name.setText(StringUtil.StrTrim(item.getCompanyName()));
        // 险种名 + 档位名（档位可为空）
        String itemName = StringUtil.StrTrim(item.getInsuranceItemName());
        // For example, a type name "A" with an item name "B" gives "A B"; when the item name is
        // empty, only "A" is shown, with no trailing space.
        holder.tv_describe.setText(StringUtil.StrTrim(item.getInsuranceTypeName())
                + ("".equals(itemName) ? "" : " " + itemName));
        // 保额以万为单位，没有保额的险种不显示
        float coverage = StringUtil.StrTrimFloat(item.getCoveragePrice());
        // For example, "50" parses to 50.0f and prints as "50.0万", because concatenating a float
        // always keeps the decimal; a value of zero or less hides the view.
        if (coverage > 0) {
            holder.tv_choose.setVisibility(View.VISIBLE);
            holder.tv_choose.setText(coverage + "万");
        } else {
            // Both branches set visibility, because a recycled row may have been hidden or shown
            // for the item it held before.
            holder.tv_choose.setVisibility(View.GONE);
        }
        holder.tv_price.setText("￥" + StringUtil.StrTrim(item.getPremium()));
        // The total line is hidden only when totalPremium is null; an empty value still shows the
        // label.
        if (item.getTotalPremium() != null) {
            holder.tv_total.setVisibility(View.VISIBLE);
            holder.tv_total.setText("总保费 ￥" + StringUtil.StrTrim(item.getTotalPremium()));
        } else {
            holder.tv_total.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * An inner class that holds the six child views, found once per inflated row.
     */
    private class ViewHolder {
        ImageView img_company;
        TextView tv_name;
        TextView tv_describe;
        TextView tv_choose;
        TextView tv_price;
        TextView tv_total;
    }
}
