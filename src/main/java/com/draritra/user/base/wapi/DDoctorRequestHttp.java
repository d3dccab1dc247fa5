/*
 * Builds a POST request bean aimed at the online API base plus "c", and wraps every callback so
 * that responses pass through HttpCallBackBase first.
 */
package com.draritra.user.base.wapi;

import com.draritra.user.common.view.DDoctorConnectDialog;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.constant.NetworkConstant;

public class DDoctorRequestHttp extends HttpRequestBean<String>{
	public DDoctorRequestHttp(Class clazz) {
		super(clazz);
		setUrl(WAPI.WAPI_URL_ONLINE + "c");
		setMethod(NetworkConstant.HttpMethod.POST);
		setType(101);
		NetworkConstant.setDialog(DDoctorConnectDialog.getInstanceDialog());
		setShowLog(false);
	}
	@Override
	public void setCallBack(IHttpCallBack callBack) {
		// Wrapping here means a caller's callback only sees successes whose code is 1; other codes
		// arrive as failures.
		HttpCallBackBase cBack = new HttpCallBackBase(callBack);
		super.setCallBack(cBack);
	}
}
