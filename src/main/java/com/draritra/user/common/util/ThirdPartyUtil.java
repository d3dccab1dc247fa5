/*
 * Holds lazily created clients for WeChat, QQ, push and location as static fields, plus start-up
 * routines for analytics and other SDKs and helpers that report users and events. The get methods
 * create an instance only while the field is null and return the same one afterwards, so whichever
 * init or get call runs first decides how a client is built. Most SDK calls sit inside a catch
 * that discards the exception, so a failure leaves a field null or an SDK unconfigured with no
 * signal.
 */
package com.draritra.user.common.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draritra.user.base.application.MyApplication;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.module.pub.bean.UserBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyUtil {
	public static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";
	private static IWXAPI mwxAPI;
    public static final String WXAppSecret = "YOUR_WECHAT_APP_SECRET";
	
    private final static String TencentKey = "YOUR_QQ_APP_ID";
	private static Tencent mtencent;
	
	private static LocationClient mLocationClient;
	private static PushAgent mPushAgent;
	
	
	private final static String TESTINAPPKEY = "YOUR_TESTIN_APP_KEY";
	public final static String ECG_APPID = "YOUR_ECG_APP_ID";
	public final static String ECG_APPSECRET = "YOUR_ECG_APP_SECRET";
	public final static String ECG_THIRDPARTYID = "YOUR_ECG_THIRD_PARTY_ID";
	
	private final static String MYBOX_APPID = "YOUR_MYBOX_APP_ID";
	private final static String MYBOX_APPKEY = "YOUR_MYBOX_APP_KEY";
	private final static String RY_TOKEN = "ry_token";
	
	/**
	 * Cached once true: initWechat asks the SDK again only while this is false.
	 */
	private static boolean isWXInstalled = false;
	private final static String ZGAPP_KEY = "YOUR_ZHUGE_APP_KEY";
	private final static String ZGAPP_SECRET = "YOUR_ZHUGE_APP_SECRET";
	
	/**
	 * Registers the app id only when this call creates the instance. An instance first made by
	 * getWechat is kept as is and not registered here.
	 */
	public static void initWechat(Context context) {
		try {
			if(null == mwxAPI){
				mwxAPI = WXAPIFactory.createWXAPI(context, WXAPP_ID, true);
				mwxAPI.registerApp(WXAPP_ID);
			}
			if(false == isWXInstalled){
				isWXInstalled = mwxAPI.isWXAppInstalled();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 初始化腾讯
	 * @param context
	 */
	public static void initTencent(Context context){
		// Always creates a new instance and replaces any held one, unlike getTencent. The stored
		// expiry is an absolute time in milliseconds, and the SDK gets the seconds left: an expiry
		// 600000 ms ahead becomes "600", and a past one gives a negative value.
		try {
			mtencent = Tencent.createInstance(TencentKey, context);
			mtencent.setOpenId(DataModule.getInstance().getTencentOpenId());
			long expires = DataModule.getInstance().getTencentExpires();
			mtencent.setAccessToken(DataModule.getInstance().getTencentAccessToken(), ""+(expires-System.currentTimeMillis())/1000);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Enables or disables push from the stored setting, with getUmengPushAgent creating the agent
	 * first if needed. Notification merging and onAppStart are applied in either case.
	 */
	public static void initUmengPush(Context context){
		try {
			if(DataModule.getInstance().isMsgPushEnable()){
				MyUtil.showLog("UMeng", "开启友盟推送");
				getUmengPushAgent(context).enable();
				
			}else{
				MyUtil.showLog("UMeng", "关闭友盟推送");
				getUmengPushAgent(context).disable();
			}
			if(null == mPushAgent){
				mPushAgent = PushAgent.getInstance(context);
			}
			mPushAgent.setMergeNotificaiton(true);
			mPushAgent.onAppStart();
		} catch (Exception e) {
		}
	}
	
	public static void initUmengStat(Context context){
		try {
			MobclickAgent.updateOnlineConfig(context);	
			MobclickAgent.setCatchUncaughtExceptions(true);
			// Sessions resumed within 120000 ms, two minutes, count as the same session.
			MobclickAgent.setSessionContinueMillis(120000);
			AnalyticsConfig.enableEncrypt(true); 
			MobclickAgent.openActivityDurationTrack(false);
		} catch (Exception e) {
		}
	}
	
	public static void initTestin(Context context){
		try {
			TestinAgent.init(context, TESTINAPPKEY);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * checkSignature only matters on first creation. Later calls return the existing instance
	 * whatever is passed.
	 */
	public static IWXAPI getWechat(Context context, boolean checkSignature) {
		try {
			if(null == mwxAPI){
				mwxAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), WXAPP_ID, checkSignature);
			}
		} catch (Exception e) {
		}
		return mwxAPI;
	}
	
	public static Tencent getTencent(Context context) {
		try {
			if(null == mtencent){
				mtencent = Tencent.createInstance(TencentKey, context.getApplicationContext());
			}
		} catch (Exception e) {
		}
		return mtencent;
	}
	
	public static PushAgent getUmengPushAgent(Context context) {
		try {
			if(mPushAgent == null){
				mPushAgent = PushAgent.getInstance(context);
			}
		} catch (Exception e) {
		}
		return mPushAgent;
	}
	
	/**
	 * 保存个人信息，分析统计用的
	 * @param user
	 */
	public static void saveUserInfo(UserBean user){
		// 添加可以自定义的事件属性
		try {
			// A user whose sex is "0" gets the first gender label; any other value, null included,
			// gets the second. The user id becomes the Zhuge identity.
			JSONObject personObject = new JSONObject();
			personObject.put("avatar", user.getImage());
			personObject.put("name", user.getName());
			personObject.put("gender", "0".equals(user.getSex()) ? "男" : "女");
			personObject.put("birthday", user.getBirthday());
			ZhugeSDK.getInstance().identify(MyApplication.getInstance().getApplicationContext(), String.valueOf(user.getId()), personObject);
			ZhugeSDK.getInstance().setDebug(false);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 初始化百度定位
	 */
	public static void initBaiduLocation(){
		// Runs only when GPS is enabled, using the application's shared client and asking for a
		// fix every 5000 ms. Each call registers another MyLocationListener on that client.
		if(DataModule.getInstance().isGPSEnable()){
			mLocationClient =  MyApplication.mLocationClient;
			
			mLocationClient.registerLocationListener(new MyLocationListener());
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			option.setScanSpan(1000 * 5);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		}
	}
	
	public static class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Saves the address and coordinates, then stops the client, so one start stores one
			// location. Null locations are ignored and leave the client running.
			if(null != location){
				DataModule.getInstance().saveLocation(location.getAddrStr(), location.getLatitude(), location.getLongitude());
				try {
					mLocationClient.stop();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	/**
	 * Sends one event to two analytics services: Umeng gets eventId and Zhuge gets eventName.
	 */
	public static void addEvent(Context context, String eventId, String eventName){
		MobclickAgent.onEvent(context, eventId);
		ZhugeSDK.getInstance().onEvent(context, eventName);
		ZhugeSDK.getInstance().setDebug(false);
	}
	
}
