/*
 * Shows car model names in a PinnedHeaderListView, one name per row, and supplies the list's
 * scroll and pinned-header callbacks. Rows are grouped by identical names through neighbour checks
 * in isMove and needTitle, and configurePinnedHeader writes the name at a position into the header
 * view.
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
import com.draritra.user.module.pub.bean.CarModelBean;

public class CarModelAdapter extends BaseAdapter<CarModelBean> implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    public CarModelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_car_servier, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name = StringUtil.StrTrim(dataList.get(position).getName());
        viewHolder.tv_name.setText(name);

        return convertView;
    }

    /**
     * True when the row at position and the next row both exist with non-null, differing names,
     * meaning position is the last row of its name group. Example: names [A, A, B] give false at 0
     * and true at 1.
     */
    private boolean isMove(int position) {
        boolean result = false;

        CarModelBean current = (CarModelBean) getItem(position);
        CarModelBean next = (CarModelBean) getItem(position + 1);

        if (current != null && next != null) {
            String alpha1 = current.getName();
            String alpha2 = next.getName();

            if (alpha1 != null && alpha2 != null) {
                result = !alpha1.equals(alpha2);
            }
        }

        return result;
    }

    /**
     * True for position 0 and, after that, when the name differs from the previous row's; negative
     * positions and null items or names give false. Example: names [A, A, B] give true, false,
     * true.
     */
    private boolean needTitle(int position) {
        boolean result = false;

        if (position == 0) {
            result = true;
        } else {
            if (position < 0) {
                return false;
            }

            CarModelBean current = (CarModelBean) getItem(position);
            CarModelBean prev = (CarModelBean) getItem(position - 1);

            String alpha1 = null, alpha2 = null;
            if (current != null && prev != null) {
                alpha1 = current.getName();
                alpha2 = prev.getName();

                if (alpha1 != null && alpha2 != null) {
                    result = !alpha1.equals(alpha2);
                }
            }
        }

        return result;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private class ViewHolder {
        TextView tv_name;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() != 0 && position >= 0 && isMove(position)) {
        }

        // the pinned header is always hidden here
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        CarModelBean item = (CarModelBean) getItem(position);
        String title = item.getName();

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) header.findViewById(R.id.header);
            tvTitle.setText(title);
        }

    }
}
