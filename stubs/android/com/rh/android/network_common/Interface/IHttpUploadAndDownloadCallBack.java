// Stand-in for the rh network_common HTTP library: callback with progress (this stand-in never reports progress).
package com.rh.android.network_common.Interface;

public interface IHttpUploadAndDownloadCallBack extends IHttpCallBack {

	void onLoading(long totalSize, long currentSize, boolean isUploading);
}
