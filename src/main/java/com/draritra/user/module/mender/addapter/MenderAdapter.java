/*
 * Binds one row per mender with name, level name, total score followed by 分, work experience and a
 * rounded avatar. The avatar path is turned into a remote URL by WAPI.urlFormatRemote before
 * ImageLoaderUtil loads it, with default_head_man as the fallback drawable.
 */
package com.draritra.user.module.mender.addapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.MenderBean;

public class MenderAdapter extends BaseAdapter<MenderBean> {
    Context context;
    public MenderAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_mender_item,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.tv_work = (TextView) convertView.findViewById(R.id.tv_work);

            viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenderBean menderBean=dataList.get(position);
        // A null entry returns the row without setting any of its views.
        if(menderBean!=null){
            viewHolder.tv_name.setText(StringUtil.StrTrim(menderBean.getName()));
            viewHolder.tv_level.setText(StringUtil.StrTrim(menderBean.getLevelName()));
            viewHolder.tv_score.setText(StringUtil.StrTrim(menderBean.getTotalScore())+"分");
            viewHolder.tv_work.setText(StringUtil.StrTrim(menderBean.getWorkExperience()));
            ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil.StrTrim(menderBean.getImage())), viewHolder.img_photo, 150, R.drawable.default_head_man);
        }
        return convertView;
    }

    private class ViewHolder{
        private ImageView img_photo;
        private TextView tv_name,tv_work,tv_level,tv_score;
    }

}
