// Stand-in for the rh network_common HTTP library: posts a request bean as JSON off the main thread and calls back on the main thread; loads images with Universal-Image-Loader.
package com.rh.android.network_common.Management;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.bean.HttpImageRequestBean;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.constant.NetworkConstant;
import com.rh.android.network_common.xutils.util.BitmapHelp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BaseManagment {
	private static final String TAG = "network_common";
	private static final int TIMEOUT = 15000;

	private static final Gson gson = new Gson();
	private static final Executor executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "network_common");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * POSTs the request's json object (Gson) to its url and parses the reply into the request's
	 * class. If context implements IHttpInterceptor, its hooks see the request and reply bytes.
	 */
	public static void perHttpJsonRequest(final HttpRequestBean request, final Context context) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable begin = new Runnable() {
			@Override
			public void run() {
				final String tag = request.getTagString();
				final IHttpCallBack callBack = request.getCallBack();
				if (callBack != null) {
					callBack.onStartCallBack(tag);
				}
				final NetworkConstant.LoadingDialog dialog = showDialog(request, context);
				executor.execute(new Runnable() {
					@Override
					public void run() {
						Object result = null;
						String error = null;
						try {
							result = send(request, context);
						} catch (Exception e) {
							error = e.toString();
						}
						final Object res = result;
						final String err = error;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (dialog != null) {
									try {
										dialog.dismiss();
									} catch (Exception e) {
									}
								}
								if (callBack == null) {
									return;
								}
								if (err == null) {
									callBack.onSuccessCallBack(res, tag);
								} else {
									callBack.onFailureCallBack(err, tag);
								}
							}
						});
					}
				});
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			begin.run();
		} else {
			mainHandler.post(begin);
		}
	}

	/** Shows the dialog set with NetworkConstant.setDialog when asked; returns it if shown. */
	private static NetworkConstant.LoadingDialog showDialog(HttpRequestBean request, Context context) {
		NetworkConstant.LoadingDialog dialog = NetworkConstant.getDialog();
		if (!request.isShowDialog() || dialog == null || !(context instanceof Activity)
				|| ((Activity) context).isFinishing()) {
			return null;
		}
		try {
			dialog.show(context);
			return dialog;
		} catch (Exception e) {
			return null;
		}
	}

	private static Object send(HttpRequestBean request, Context context) throws IOException {
		IHttpInterceptor interceptor = context instanceof IHttpInterceptor ? (IHttpInterceptor) context : null;
		String json = gson.toJson(request.getJsonObject());
		if (request.isShowLog()) {
			Log.i(TAG, request.getUrl() + " <- " + json);
		}
		byte[] body = json.getBytes("UTF-8");
		if (interceptor != null) {
			body = interceptor.requestProcess(body);
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			byte[] reply = buf.toByteArray();
			if (interceptor != null) {
				reply = interceptor.responseProcess(reply);
			}
			String text = new String(reply, "UTF-8");
			if (request.isShowLog()) {
				Log.i(TAG, request.getUrl() + " -> " + text);
			}
			Object result = gson.fromJson(text, request.getClazz());
			if (result == null) {
				throw new IOException("empty response");
			}
			return result;
		} finally {
			conn.disconnect();
		}
	}

	/** Shows the image at the request's url in its ImageView; the default image while loading and on failure. */
	public static void loadImage(HttpImageRequestBean request, Context context) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true);
		int defaultId = request.getDefaultImageID();
		if (defaultId != 0) {
			options.showImageOnLoading(defaultId).showImageOnFail(defaultId).showImageForEmptyUri(defaultId);
		}
		BitmapHelp.getBitmapUtils(context).getImageLoader()
				.displayImage(request.getUrl(), request.getImageView(), options.build());
	}
}
