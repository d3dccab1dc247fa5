// Stand-in for the rh network_common copy of xUtils' PauseOnScrollListener: pauses/resumes Universal-Image-Loader while a list scrolls or flings.
package com.rh.android.network_common.xutils.bitmap;

import com.rh.android.network_common.xutils.BitmapUtils;

public class PauseOnScrollListener extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {

	public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
		super(bitmapUtils.getImageLoader(), pauseOnScroll, pauseOnFling);
	}
}
