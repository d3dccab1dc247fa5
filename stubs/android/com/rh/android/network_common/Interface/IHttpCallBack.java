// Stand-in for the rh network_common HTTP library: the request callback (tag is the request's tag as text).
package com.rh.android.network_common.Interface;

public interface IHttpCallBack {

	void onStartCallBack(String tag);

	void onCancelCallBack(String tag);

	<T> void onSuccessCallBack(T result, String tag);

	void onFailureCallBack(String errMsg, String tag);
}
