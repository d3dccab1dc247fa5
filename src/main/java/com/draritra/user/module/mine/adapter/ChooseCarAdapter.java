/*
 * Lists car brands with logos, grouped under sort letters, in a PinnedHeaderListView that also
 * uses the SectionIndexer lookups. A row shows its letter heading only when it is the first
 * position whose section matches its own, found by a linear scan in getPositionForSection. The
 * pinned-header state comes from the neighbour check in isMove. configurePinnedHeader writes the
 * sort letters at a position into the header and logs them through MyUtil.showLog.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.PinnedHeaderListView;
import com.draritra.user.module.pub.bean.CarBrandBean;

public class ChooseCarAdapter extends BaseAdapter<CarBrandBean> implements SectionIndexer, AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    public ChooseCarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_choose_car, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarBrandBean carBrandBean = dataList.get(position);

        // Example with letters [A, A, B]: position 0 has section 65 and the scan returns 0, so its
        // letter shows; position 1 also maps to 0 and hides it; position 2 has section 66, found
        // at 2.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(StringUtil.StrTrim(carBrandBean.getSortLetters()));
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // The logo path goes through WAPI.urlFormatRemote, with default_image as the fallback
        // drawable.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(carBrandBean.getImage())), viewHolder.img_photo, R.drawable.default_image);

        String name = StringUtil.StrTrim(carBrandBean.getName());
        viewHolder.tv_name.setText(name);
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        return dataList.get(position) != null && dataList.get(position).getSortLetters() != null ?
                dataList.get(position).getSortLetters().charAt(0) : "a".charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = StringUtil.StrTrim(dataList.get(i).getSortLetters());
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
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

    /**
     * True when this row and the next have different non-null sort letters, meaning position ends
     * its letter group.
     */
    private boolean isMove(int position) {
        boolean result = false;

        CarBrandBean current = (CarBrandBean) getItem(position);
        CarBrandBean next = (CarBrandBean) getItem(position + 1);

        if (current != null && next != null) {
            String alpha1 = current.getSortLetters();
            String alpha2 = next.getSortLetters();

            if (alpha1 != null && alpha2 != null) {
                result = !alpha1.equals(alpha2);
            }
        }

        return result;
    }

    private class ViewHolder {
        ImageView img_photo;
        TextView tv_name;
        TextView tvLetter;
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
        CarBrandBean item = dataList.get(position);

        String title = item.getSortLetters();
        MyUtil.showLog("header", "header = " + title);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) header.findViewById(R.id.header);
            tvTitle.setText(title);
        }

    }
}
