/*
 * Sits between the network library and a caller's IHttpCallBack. It forwards start, cancel and
 * failure events unchanged and filters successes by a response code. Progress reported to
 * onLoading is dropped. Every method does nothing when the wrapped callback is null.
 */
package com.draritra.user.base.wapi;

import android.util.Log;

import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;

public class HttpCallBackBase implements IHttpUploadAndDownloadCallBack{
    private IHttpCallBack callback;

    public HttpCallBackBase(IHttpCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onLoading(long totalSize, long currentSize, boolean isUploading) {
    }

    @Override
    public void onStartCallBack(String tag) {
        if (callback != null)
            callback.onStartCallBack(tag);
    }

    @Override
    public void onCancelCallBack(String tag) {
        if (callback != null)
            callback.onCancelCallBack(tag);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        if (callback != null) {
            Log.i("info", "======HttpCallBackBase====" + result.toString());
            // The cast requires every success result to be a BaseRespone; any other type throws
            // ClassCastException here.
            BaseRespone respone = (BaseRespone)result;
            if (respone.getCode() == 1) {
                callback.onSuccessCallBack(respone, tag);
            } else {
                // A code other than 1 is rerouted through this class's own onFailureCallBack, so
                // the caller receives the server's error message as a failure.
                onFailureCallBack(respone.getErrMsg(), tag);
            }
        }

    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        if (callback != null) {
            callback.onFailureCallBack(failureMsg, tag);
        }
    }
}
