/*
 * Supplies one full-size ImageView per banner to a ViewPager, loading the banner's remote image
 * and opening its link on tap. With looping on and a non-empty list, the pager sees
 * Integer.MAX_VALUE pages, and each position maps back to a banner by remainder. The same banner
 * is therefore built as a new view every time one of its pages is created. destroyItem removes
 * whatever view instantiateItem returned.
 */
package com.draritra.user.common.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draritra.user.R;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.login.bean.BannerBean;
import com.draritra.user.module.pub.util.PublicUtil;

import java.util.List;

/**
 * 广告图 pager adapter; with infinite loop the count is Integer.MAX_VALUE and page = position % size.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final Context context;
	private final List<BannerBean> list;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<BannerBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Returns this so it can be chained after the constructor. getCount reads the flag, so set it
	 * before the adapter is attached.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private int size() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getCount() {
		// An empty list reports 0 even when looping, so instantiateItem is never asked to take a
		// remainder by a zero size.
		return isInfiniteLoop && size() > 0 ? Integer.MAX_VALUE : size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the view itself, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position is reduced by the list size: with 4 banners, page 10 shows banner 2.
		// Without looping, positions are already below the size, so the remainder leaves them
		// unchanged.
		final BannerBean banner = list.get(position % size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoaderUtil.display(WAPI.urlFormatRemote(banner.getImage()), imageView, R.drawable.default_image);
		// A tap opens the banner's link, as the home and shop banners do.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicUtil.doBannerClick(context, banner.getHyperlink(), null, StringUtil.StrTrimInt(banner.getType()));
			}
		});
		// The view must be added to the container here, because the pager only displays views that
		// the adapter puts into it.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
