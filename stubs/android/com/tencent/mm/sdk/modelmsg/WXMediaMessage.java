// Stand-in for the WeChat SDK: a message to share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public IMediaObject mediaObject;
	private Bitmap thumbImage;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * The SDK compresses the bitmap into thumbData bytes.
	 */
	public void setThumbImage(Bitmap thumb) {
		this.thumbImage = thumb;
	}
}
