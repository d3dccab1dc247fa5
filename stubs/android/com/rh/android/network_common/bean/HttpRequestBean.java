// Stand-in for the rh network_common HTTP library: one JSON request (url, body object, reply class, callback, tag).
package com.rh.android.network_common.bean;

import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.constant.NetworkConstant;

public class HttpRequestBean<T> {
	private Class clazz;
	private String url;
	private NetworkConstant.HttpMethod method = NetworkConstant.HttpMethod.POST;
	private int type;
	private boolean showLog;
	private Object jsonObject;
	private IHttpCallBack callBack;
	private boolean showDialog;
	private Object tag;

	/** clazz: the class the JSON reply is parsed into. */
	public HttpRequestBean(Class clazz) {
		this.clazz = clazz;
	}

	public Class getClazz() {
		return clazz;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public NetworkConstant.HttpMethod getMethod() {
		return method;
	}

	public void setMethod(NetworkConstant.HttpMethod method) {
		this.method = method;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShowLog() {
		return showLog;
	}

	public void setShowLog(boolean showLog) {
		this.showLog = showLog;
	}

	public Object getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(Object jsonObject) {
		this.jsonObject = jsonObject;
	}

	public IHttpCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(IHttpCallBack callBack) {
		this.callBack = callBack;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/** The tag as the callbacks receive it ("" when none was set). */
	public String getTagString() {
		return tag == null ? "" : String.valueOf(tag);
	}
}
