/*
 * Lists car series grouped by origin in a PinnedHeaderListView. Each row shows the series name
 * and, on the first row of an origin group, an inline origin title chosen by needTitle.
 * getPinnedHeaderState and configurePinnedHeader answer the list with a state taken from isMove
 * and with the origin at a position. The data must be sorted by origin, since groups are found
 * only by comparing neighbouring rows.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.view.PinnedHeaderListView;
import com.draritra.user.module.pub.bean.CarSeriesBean;

public class CarServiceAdapter extends BaseAdapter<CarSeriesBean> implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    public CarServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_car_servier,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarSeriesBean carSeriesBean = dataList.get(position);
        String name = StringUtil.StrTrim(carSeriesBean.getName());
        viewHolder.tv_name.setText(name);

        // The inline title is shown or hidden on every bind, so a recycled row never keeps a title
        // from another position.
        if (needTitle(position)) {
            viewHolder.tv_title.setText(carSeriesBean.getOrigin());
            viewHolder.tv_title.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_title.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Compares the raw origins of position and position + 1; null items or origins give false.
     */
    private boolean isMove(int position) {
        boolean result = false;

        CarSeriesBean current = (CarSeriesBean) getItem(position);
        CarSeriesBean next = (CarSeriesBean) getItem(position + 1);

        if (current != null && next != null) {
            String origin1 = current.getOrigin();
            String origin2 = next.getOrigin();

            if (origin1 != null && origin2 != null) {
                result = !origin1.equals(origin2);
            }
        }

        return result;
    }

    /**
     * Unlike isMove, this reads dataList directly and compares origins after StringUtil.StrTrim.
     * Example: origins [German, German, Japanese] give true, false, true.
     */
    private boolean needTitle(int position) {
        boolean result = false;

        if (position == 0) {
            result = true;
        } else {
            if (position < 0) {
                return false;
            }

            CarSeriesBean current = dataList.get(position);
            CarSeriesBean prev = dataList.get(position - 1);

            if (current != null && prev != null) {
                String origin1 = StringUtil.StrTrim(current.getOrigin());
                String origin2 = StringUtil.StrTrim(prev.getOrigin());

                result = !origin1.equals(origin2);
            }
        }

        return result;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if(view instanceof PinnedHeaderListView){
            ((PinnedHeaderListView)view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private class ViewHolder{
        TextView tv_name;
        TextView tv_title;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0: gone, 1: visible, 2: pushed up
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        if (isMove(position)) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        CarSeriesBean item = (CarSeriesBean) getItem(position);

        String title = item.getOrigin();

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) header.findViewById(R.id.header);
            tvTitle.setText(title);
        }

    }
}
