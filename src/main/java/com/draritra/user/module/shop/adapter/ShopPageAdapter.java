/*
 * Backs a banner ViewPager that seems endless: it reports Integer.MAX_VALUE pages and maps each
 * position onto a two-row grid of prebuilt ImageViews. For n banners the column is position % n,
 * and the row flips between 0 and 1 every n pages, so pages n apart that use the same banner never
 * need the same view. For example, with n = 3, position 7 maps to row 7/3%2 = 0 and column 1,
 * while position 4 maps to row 1, column 1.
 */
package com.draritra.user.module.shop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.draritra.user.module.login.bean.BannerBean;

import java.util.List;

/**
 * ViewPager适配器
 */
public class ShopPageAdapter extends PagerAdapter {
    private ImageView[][] mImageViews;
    List<BannerBean> _bannerList;
    Context context;

    public ShopPageAdapter(Context context, ImageView[][] mImageViews, List<BannerBean> _bannerList) {

        this.mImageViews = mImageViews;
        this._bannerList = _bannerList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the same view that instantiateItem added for this position; with an empty banner
        // list nothing is removed.
        if (_bannerList.size() == 1) {
            ((ViewPager) container).removeView(mImageViews[position / _bannerList.size() % 2][0]);
        } else if (_bannerList.size() > 1) {
            ((ViewPager) container).removeView(mImageViews[position / _bannerList.size() % 2][position % _bannerList.size()]);
        }

    }

    @Override
    public Object instantiateItem(View container, int position) {

        // A single banner always uses column 0, and the row alternates with each position, so
        // adjacent pages get different views.
        if (_bannerList.size() == 1) {
            ((ViewPager) container).addView(mImageViews[position / _bannerList.size() % 2][0]);
            return mImageViews[position / _bannerList.size() % 2][0];
        } else if (_bannerList.size() > 1) {
            ((ViewPager) container).addView(
                    mImageViews[position / _bannerList.size() % 2][position % _bannerList.size()], 0);
            return mImageViews[position / _bannerList.size() % 2][position % _bannerList.size()];
        }
        return 0;
    }
}
