/*
 * Renders group-buy items as list rows showing a name, a state line and a banner image scaled to
 * the screen width. Rows are recycled: a new row has its views looked up once into a ViewHolder
 * stored as the view's tag, and reused rows read it back. Status 0 shows the item as still on sale
 * in orange; any other status shows it as ended in gray with a different placeholder image.
 */
package com.draritra.user.module.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.team.bean.TeamBuyBean;

public class TeamBuyAdapterMy extends MyBaseAdapter<TeamBuyBean> {

    Context context;

    public TeamBuyAdapterMy(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_teambuy,
                    parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img = (ImageView) convertView.findViewById(R.id.img);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing its previous content.
        TeamBuyBean tbb = dataList.get(position);

        if (tbb != null) {

            holder.tv_name.setText(StringUtil.StrTrim(tbb.getName()));

            int status = StringUtil.StrTrimInt(tbb.getStatus());


            // The cast requires the image's parent to be a LinearLayout. Width is 1015/1080 and
            // height 425/1080 of the screen width, multiplied before dividing so the integer
            // result isn't cut to 0; a 720-pixel-wide screen gives 676 by 283.
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams)holder.img.getLayoutParams();
            params.width = AppUtil.getScreenWidth(context)*1015/1080;
            params.height = AppUtil.getScreenWidth(context)*425/1080;
            holder.img.setLayoutParams(params);
            if(status == 0){
                holder.tv_time.setText("正在抢购中");

                holder.tv_time.setTextColor(context.getResources().getColor(R.color.orange_mine));

                ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(tbb.getImg())), holder.img, 0);
            }else{
                holder.tv_time.setText("团购已结束");

                holder.tv_time.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));

                ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(tbb.getImg())), holder.img, R.drawable.tuangou_true);
            }
        }
        return convertView;
    }

    private class ViewHolder {

        // 团购项目名称
        private TextView tv_name;

        private TextView tv_time;

        private ImageView img;

    }
}
