/*
 * Binds each group-buy entry in the adapter's data list to a row of layout_item_teambuy, recycling
 * rows through a ViewHolder kept in the view's tag. For every bound row it shows the trimmed name,
 * sizes the image from the screen width, and picks the status text, colour and image-loader
 * argument from the entry's status code, where 0 means the sale is running and any other value
 * means it has ended.
 */
package com.draritra.user.module.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.team.bean.TeamBuyBean;

/**
 * 团购专属列表
 */
public class TeamBuyAdapter extends BaseAdapter<TeamBuyBean> {
    /**
     * Kept so getView can read screen width and colour resources.
     */
    Context context;

    public TeamBuyAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated, and later bindings reuse the cached
        // references from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_teambuy, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeamBuyBean bean = dataList.get(position);
        // A null entry leaves the row unbound, so a recycled view keeps whatever it showed last.
        if (bean != null) {
            holder.tv_name.setText(StringUtil.StrTrim(bean.getName()));
            int status = StringUtil.StrTrimInt(bean.getStatus());
            // The cast requires the image's parent in the layout to be a LinearLayout, or a
            // ClassCastException is thrown.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            // Multiplying before dividing keeps integer precision: a 1080-px screen gives
            // 1015×425, a 720-px screen gives 676×283, a ratio of about 2.39:1.
            lp.width = AppUtil.getScreenWidth(context) * 1015 / 1080;
            lp.height = AppUtil.getScreenWidth(context) * 425 / 1080;
            holder.img.setLayoutParams(lp);
            if (status == 0) {
                holder.tv_time.setText("正在抢购中");
                holder.tv_time.setTextColor(context.getResources().getColor(R.color.orange_mine));
                ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(bean.getImg())), holder.img, 0);
            } else {
                holder.tv_time.setText("团购已结束");
                holder.tv_time.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
                // Ended sales pass R.drawable.tuangou_true to the loader instead of the 0 used for
                // running ones.
                ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(bean.getImg())), holder.img, R.drawable.tuangou_true);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_time;
        private ImageView img;
    }
}
