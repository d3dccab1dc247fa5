/*
 * Keeps the one Application instance in a static field and sets up the Baidu map SDK and location
 * client when the process starts. It also relays ECG SDK USB and device events to whichever
 * listener is currently set, tracks open activities so they can be finished together, and shuts
 * the ECG SDK down on termination. Other code reaches the instance through getInstance, which
 * returns null until onCreate has run.
 */
package com.draritra.user.base.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.draritra.user.common.util.MyUtil;
import com.mhealth365.osdk.EcgOpenApiCallback;
import com.mhealth365.osdk.EcgOpenApiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述:全局环境类
 * 整个应用程序的Application
 * 
 */
public class MyApplication extends Application {
	
	/**
	 * Assigned in onCreate. Before that, getInstance returns null, and so does every caller that
	 * relies on it, such as GlobeConfig.
	 */
	private static MyApplication instance;

	public static LocationClient mLocationClient;

	private static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
	
		super.onCreate();
		
		
		// Set before the SDK setup, so code that runs during initialization can already reach
		// getInstance.
		instance = this;
		//百度地图初始化
		initBaiduLBS();
	}
	
	// 初始化百度定位 和 地图
	private void initBaiduLBS() {
		// Any failure is only printed and startup goes on, so mLocationClient can stay null and
		// callers should check it.
		try {
			// 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
			SDKInitializer.initialize(getApplicationContext());
			mLocationClient = new LocationClient(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	
	/**
	 * Listener behind the relay. Null means events are dropped, and setOsdkCallback replaces it,
	 * so only one listener receives events at a time.
	 */
	EcgOpenApiCallback.OsdkCallback   displayMessage;
	/**
	 * Fixed relay object: each of the six events is passed on to displayMessage when one is set,
	 * so the object stays the same while the listener behind it changes.
	 */
	EcgOpenApiCallback.OsdkCallback   mOsdkCallback = new EcgOpenApiCallback.OsdkCallback() {
		@Override
		public void usbSocketLost()
		{

			if (displayMessage != null) {
				displayMessage.usbSocketLost();
				
			}
		}

		@Override
		public void usbSocketConnect()
		{
			if (displayMessage != null) {
				
				displayMessage.usbSocketConnect();
			}
			
		}

		@Override
		public void usbPlugOut()
		{
			if (displayMessage != null) {
				displayMessage.usbPlugOut();
			}
		}

		@Override
		public void usbPlugIn()
		{
			if (displayMessage != null) {
				displayMessage.usbPlugIn();
			}
		}

		@Override
		public void deviceReady(int sample)
		{
			if (displayMessage != null) {
				displayMessage.deviceReady(sample);
			}
		}
		

		@Override
		public void deviceNotReady( int msg)
		{
			if (displayMessage != null) {
				displayMessage.deviceNotReady(msg);
			}
		}
	};
	


	public void setOsdkCallback(EcgOpenApiCallback.OsdkCallback osdkCallback)
	{
		displayMessage = osdkCallback;
	}

	


	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// An IOException from the SDK shutdown is only printed, so termination still completes.
		try {
			finishSdk();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	public static void finishSdk() throws IOException {
		
		MyUtil.showLog("onTerminate finishSdk 释放ECG 资源");
		EcgOpenApiHelper mHelper=EcgOpenApiHelper.getInstance();
		mHelper.finishSdk();
		
	}


	/**
	 * 获取当前进程名，找不到时返回 null
	 */
	public static String getCurProcessName(Context context) {
		// Matches this process's pid against the running processes and returns the first match's
		// name, or null when none matches.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}

	
	
	public boolean hasSystemFeature_USB_HOST() {
		return getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_USB_HOST);
	}

	public boolean hasSystemFeature_USB_ACCESSORY() {
		return getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_USB_ACCESSORY);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/** Tracks an open screen for exit; BaseActivity adds itself at create and removes itself at destroy. */
	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Finishes every tracked non-null activity, then empties the list. With isExceptionExit true
	 * it also ends the process with System.exit(0).
	 */
	public static void exit(boolean isExceptionExit) {
		for (int i = 0; i < activityList.size(); i++) {
			Activity activity = activityList.get(i);
			if (activity != null)
				activity.finish();
		}

		// Emptied so that a later exit call does not finish the same activities again.
		activityList.clear();

		if (isExceptionExit) {
			System.exit(0);

		}
	}
	
	
}
