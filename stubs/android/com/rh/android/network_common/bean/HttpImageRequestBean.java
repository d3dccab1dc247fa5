// Stand-in for the rh network_common HTTP library: one image load (url into an ImageView, default image while loading or on failure).
package com.rh.android.network_common.bean;

import android.widget.ImageView;

public class HttpImageRequestBean {
	private String url;
	private ImageView imageView;
	private int defaultImageID;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getDefaultImageID() {
		return defaultImageID;
	}

	public void setDefaultImageID(int defaultImageID) {
		this.defaultImageID = defaultImageID;
	}
}
