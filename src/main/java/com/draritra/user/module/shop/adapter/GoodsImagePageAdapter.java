/*
 * Gives a ViewPager one ImageView per image URL, creating views lazily and caching them in a list
 * parallel to the URL list. instantiateItem reuses or creates the view for a position, attaches it
 * if it has no parent, and loads its URL with a default picture. destroyItem detaches the view and
 * clears its slot, so the next visit builds a fresh one. Each view gets a MyClick holding its
 * position and a copy of the URL list.
 */
package com.draritra.user.module.shop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draritra.user.R;
import com.draritra.user.common.pub.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsImagePageAdapter extends PagerAdapter {
    Context context;
    private List<String> imgList = null;

    /**
     * Slot i holds the view for imgList.get(i) while it is in use and null otherwise; it stays
     * null for an empty imgList, where getCount returns 0 and no item is requested.
     */
    private List<ImageView> imgViewList = null;

    public GoodsImagePageAdapter(Context context, List<String> imgList) {
        super();
        this.context = context;
        this.imgList = imgList;
        if (imgList.size() > 0) {
            imgViewList = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                imgViewList.add(null);
            }
        }
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ImageView v = imgViewList.get(position);
        if (v != null) {
            if (v.getParent() != null)
                ((ViewPager) container).removeView(v);
            imgViewList.set(position, null);
        }
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView v = imgViewList.get(position);
        if (v == null) {
            v = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            v.setLayoutParams(lp);
            imgViewList.set(position, v);
        }

        if (v.getParent() == null)  //判断是不是没有父布局，因为如果这个view
            //有父布局的话，无法添加到viewpager.
            ((ViewPager) container).addView(v);//添加view到容器中


        // The image is loaded again every time the page is instantiated, even when a cached view
        // is reused.
        ImageLoaderUtil.display(imgList.get(position), v, R.drawable.shop_detail_default_pic);
        v.setOnClickListener(new MyClick(position, imgList));
        return v;
    }

    class MyClick implements View.OnClickListener {
        private int position;
        private ArrayList<String> list;

        public MyClick(int position, List<String> list) {
            this.position = position;
            // Elements are copied into a new list, so later changes to the adapter's list leave
            // this listener's data unchanged.
            this.list = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                this.list.add(list.get(i));
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
