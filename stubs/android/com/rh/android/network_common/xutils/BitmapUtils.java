// Stand-in for the rh network_common copy of xUtils' BitmapUtils: holds the Universal-Image-Loader instance, initialised on first use.
package com.rh.android.network_common.xutils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
	private ImageLoader imageLoader;

	public BitmapUtils(Context context) {
		imageLoader = ImageLoader.getInstance();
		synchronized (BitmapUtils.class) {
			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
