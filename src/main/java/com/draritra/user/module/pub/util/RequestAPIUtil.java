/*
 * Sends a JSON request by building a DDoctorRequestHttp around the request bean and response
 * class. The callback, dialog flag and tag are set on it before BaseManagment.perHttpJsonRequest
 * submits it. The two overloads differ only in where the callback and context come from.
 */
package com.draritra.user.module.pub.util;

import android.content.Context;

import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.wapi.BaseRequest;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Management.BaseManagment;

public class RequestAPIUtil {

    /**
     * The activity serves as both callback and context, and any object can be the tag.
     */
    public static void requestAPI(BaseActivity activity, BaseRequest bean, Class<?> responseClz, boolean isShowDialog, Object tag) {
        DDoctorRequestHttp requestHttp = new DDoctorRequestHttp(responseClz);
        requestHttp.setJsonObject(bean);
        requestHttp.setCallBack(activity);
        requestHttp.setShowDialog(isShowDialog);
        requestHttp.setTag(tag);
        BaseManagment.perHttpJsonRequest(requestHttp, activity);
    }

    /**
     * The callback and context are passed separately, which allows calls from outside an activity;
     * the tag must be an int.
     */
    public static void requestAPI(IHttpCallBack callBack, Context context, BaseRequest bean, Class<?> responseClz, boolean isShowDialog, int tag) {
        DDoctorRequestHttp requestHttp = new DDoctorRequestHttp(responseClz);
        requestHttp.setJsonObject(bean);
        requestHttp.setCallBack(callBack);
        requestHttp.setShowDialog(isShowDialog);
        requestHttp.setTag(tag);
        BaseManagment.perHttpJsonRequest(requestHttp, context);
    }

}
