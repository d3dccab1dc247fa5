/*
 * Caches session, device and preference values in static fields so any class can read them without
 * a Context. init fills most fields from DataModule, LoginDataUtil and AppUtil. Each getter
 * reloads from the same source while its field still holds the unset marker (0, null or blank), so
 * values show up lazily even when init was skipped. Flag setters write both the cache and
 * DataModule. logout resets the session fields and calls DataModule's logout. init reads the files
 * directory through MyApplication.getInstance, so it must run after MyApplication.onCreate.
 */
package com.draritra.user.base.config;

import android.content.Context;

import com.draritra.user.base.application.MyApplication;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.login.bean.CityBean;
import com.draritra.user.module.login.util.LoginDataUtil;
import com.draritra.user.module.pub.bean.CarBrandBean;
import com.draritra.user.module.pub.bean.DistrictBean;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述:全局数据表
 */
public class GlobeConfig {

	/**
	 * Compile-time switches: as static final booleans, the branches they guard are fixed when the
	 * app is built.
	 */
	public static final boolean BLUETOOTH_MODE = false;
	
	public static final boolean BEICHEN_MODE = false;
	
	public static final boolean DEPLOY_MODE=true;
	public static final boolean SKIP_INIT_DATA=false;
	
	public static final boolean TESTIN_MODE=false;
	
	public static  final String PACKAGE_NAME = "com.draritra.user";
	public static final boolean ECG_MODE=true;

	/**
	 * Read through getUser, which reloads it while it is null. setUser ignores null, so only
	 * logout clears it.
	 */
	private static UserBean user;
	
	public static UserCarBean userCar;
	
	private static List<CarBrandBean> carBrandList;

	/**
	 * Zero means unknown, so getUserId asks DataModule again on every call until a nonzero id is
	 * stored.
	 */
	private static int userId = 0;
	private static String location;// 地址
	private static int channel = 0;
	private static String rongToken;
	private static String userHeadImage;// 用户头像

	private static String fileDir;//文件存储目录
	private static String mobile;// 手机号码
	private static String imei;// 手机硬件唯一识别码
	private static String imsi;// SIM卡唯一标识
	private static String uuid;//用户登陆后的uuid
	private static String zfbUrl;// 支付宝连接
	private static int provinceId = 0;// 用户登录后所在的省份的Id
	private static String version;// 版本
	private static int versionCode = 0;// 版本数

	private static String provinceName = "";// 用户登录后所在的省份的名字

	/**
	 * The default 1 doubles as the "not yet read" marker: while it is 1, getIsStarted reads
	 * LoginDataUtil again, so a stored value of 1 is fetched on every call.
	 */
	private static int isStarted = 1;// 是否启动过；默认为1

	/**
	 * Stored as a String so that null can mean "not loaded". Boolean.valueOf turns "true" into
	 * true and anything else into false.
	 */
	private static String isGPSEnable;// GPS是否打开
	
	private static String isUpdateSugarEnable;// 血糖入库是否提交

	private static String isMSGPushEnable;// 消息推送是否打开
	
	private static List<DistrictBean> provinceList;// 区域信息（省份信息）;
	
	public static List<CityBean> listCitys;// 区域信息（城市）信息

	// 用户当前经纬度坐标
	public static double latitude = 0;
	public static double longitude = 0;
	/**
	 * Kept only in memory: it is not persisted and logout does not reset it.
	 */
	public static int restart = 0;// 设置、个人信息是否更改
	
	/**
	 * Zero means unset, so the getter reloads the time from DataModule.
	 */
	private static int quickask_window_time = 0;// 快速生成订单弹窗的时间
	
	
	/**
	 * 
	 * 功能:初始化基本信息(数据来自于数据中心的缓存))
	 */
	public static void init(Context context) {
		
		user = DataModule.getInstance().getLoginUserInfo();
		userCar=DataModule.getInstance().getUserCar();
		userId = DataModule.getInstance().getLoginedUserId();
		provinceId = DataModule.getInstance().getProvinceId();
		provinceName = DataModule.getInstance().getProvinceName();
		channel = DataModule.getInstance().getChannelId();
		// Calls MyApplication.getInstance directly, so it fails if init runs before the
		// Application's onCreate.
		fileDir = MyApplication.getInstance().getFilesDir().toString();
		mobile = DataModule.getInstance().getMobile();
		// Stored here without StrTrim, whereas the matching getters trim only when they reload a
		// blank value.
		uuid = LoginDataUtil.getInstance().getUUID(context); 
		version=AppUtil.getVersionName(context);
		versionCode=AppUtil.getVersionCode(context);
		imei = AppUtil.getIMEI(context);
		imsi = AppUtil.getIMSI(context);

		// The dictionaries are loaded by key ("districts", "carbrands", "city"). The list getters
		// reload a dictionary while its field is null.
		provinceList = DataModule.loadDict("districts",DistrictBean.class);// 初始化省信息
		carBrandList = DataModule.loadDict("carbrands",CarBrandBean.class);//初始化汽车品牌数据
		listCitys = DataModule.loadDict("city",CityBean.class);
		latitude = DataModule.getInstance().getLatitude();
		longitude = DataModule.getInstance().getLongtitude();
		
		
	}

	/**
	 * Returns a boxed Double. A cached 0 counts as unset: if init left latitude at 0, each call
	 * asks DataModule again until it gets a nonzero value.
	 */
	public static Double getLatitude() {
		if (latitude == 0) {
			latitude = DataModule.getInstance().getLatitude();
		}
		return latitude;
	}

	public static Double getLongitude() {
		if (longitude == 0) {
			longitude = DataModule.getInstance().getLongtitude();
		}
		return longitude;
	}

	public static UserBean getUser() {
		if (user == null) {
			user = DataModule.getInstance().getLoginUserInfo();
		}
		return user;
	}

	public static void setUser(UserBean u) {
		// Passing null keeps the previous user rather than clearing it.
		if(u!=null){
			user = u;
		}
	}
	
	public static UserCarBean getUserCar() {
		if (userCar == null) {
			userCar = DataModule.getInstance().getUserCar();
		}
		return userCar;
	}

	public static void setUserCar(UserCarBean u) {
		if(u!=null){
			userCar = u;
		}
	}

	public static int getUserId() {
		if (userId == 0) {
			userId = DataModule.getInstance().getLoginedUserId();
		}

		return userId;
	}

	public static int getProvinceId() {
		if (provinceId == 0) {
			provinceId = DataModule.getInstance().getProvinceId();
		}

		return provinceId;
	}
	
	public static String getProvinceName() {
		// Both the initial "" and the null left by logout count as blank, so either one triggers a
		// reload.
		if (StringUtil.isBlank(provinceName)) { 
			provinceName = DataModule.getInstance().getProvinceName();
		}

		return provinceName;
	}

	public static String getRYToken() {
		if (StringUtil.isBlank(rongToken)) {
			rongToken = StringUtil.StrTrim(DataModule.getInstance().getRYToken());
		}
		return rongToken;
	}

	public static int getChannel() {
		if (channel == 0) {
			channel = DataModule.getInstance().getChannelId();
		}
		return channel;
	}

	public static int getIsStarted() {
		// Logs the stored value before the cache check, so LoginDataUtil is read on every call,
		// even when isStarted is already cached.
		MyUtil.showLog("是否启动过", LoginDataUtil.getInstance().getIsStarted()+"");
		if (isStarted == 1) {
			MyUtil.showLog("是否启动过", LoginDataUtil.getInstance().getIsStarted()+"");
			isStarted = LoginDataUtil.getInstance().getIsStarted();
		}
		return isStarted;
	}

	public static String getLocation() {
		if (StringUtil.isBlank(location)) {
			location = StringUtil.StrTrim(DataModule.getInstance().getAddress());
		}
		return location;
	}

	public static String getUserHeadImage() {
		if (StringUtil.isBlank(userHeadImage)) {
			userHeadImage = StringUtil.StrTrim(DataModule.getInstance().getUserHeadImage());
		}
		return userHeadImage;
	}

	 public static String getFileDir() {
		 if(StringUtil.isBlank(fileDir)){
			 fileDir = StringUtil.StrTrim(MyApplication.getInstance().getFilesDir());
		 }
		  return fileDir;
	}
	 
	 
	public static String getMobile() {
		
		if(StringUtil.isBlank(mobile)){
			mobile= StringUtil.StrTrim(DataModule.getInstance().getMobile());
		}
		return mobile;
	}

	public static String getUUID(Context context) {
		if(StringUtil.isBlank(uuid)){
			uuid=StringUtil.StrTrim(LoginDataUtil.getInstance().getUUID(context));
		}
		return uuid;
	}
	
	public static String getIMEI(Context context) {
		if(StringUtil.isBlank(imei)){
			imei=StringUtil.StrTrim(AppUtil.getIMEI(context));
		}
		return imei;
	}

	public static String getIMSI(Context context) {
		if(StringUtil.isBlank(imsi)){
			imsi=StringUtil.StrTrim(AppUtil.getIMSI(context));
		}
		return imsi;
	}
	
	public static String getVersion(Context context) {
		if(StringUtil.isBlank(version)){
			version=StringUtil.StrTrim(AppUtil.getVersionName(context));
		}
		return version;
	}

	public static int getVersionCode(Context context) {
		if(versionCode==0){
			versionCode=AppUtil.getVersionCode(context);
		}
		return versionCode;
	}

	public static String getZfbUrl() {
		if(StringUtil.isBlank(zfbUrl)){
			zfbUrl=StringUtil.StrTrim(LoginDataUtil.getInstance().getZfbUrl());
		}
		return zfbUrl;
	}

	public static List<DistrictBean> getDistrict() {
		if (provinceList == null) {
			provinceList = DataModule.loadDict("districts",DistrictBean.class)	;
		}

		return provinceList;
	}
	
	//获取汽车品牌数据
	public static List<CarBrandBean> getCarBrand(){
		if(carBrandList==null){
			carBrandList=DataModule.loadDict("carbrands",CarBrandBean.class);
		}
		return carBrandList;
	}
	
	public static List<CityBean> getCity() {
		if (listCitys == null) {
			listCitys = DataModule.loadDict("city",CityBean.class);
		}

		
		return listCitys;
		
	}
	
	// 用户基本信息是否补全
	public static boolean isBasicInfoComplete(){
		// The second getUser call returns the value cached by the first. Info counts as complete
		// when a user exists and its nickname is not blank.
		return getUser()!=null&&!StringUtil.isBlank(getUser().getNickName());
	}
	
	// 用户详细信息是否完成
	public static boolean isDetailInfoComplete(){
		
		return true;
	}

	/**
	 * Puts "不限" entries with id 0 at the front of the lists, in place. Example: a province with
	 * cities [A(areas [x, y])] becomes [All(areas [All]), A(areas [All, x, y])]. Running it twice
	 * on the same list adds the entries a second time.
	 */
	private static List<DistrictBean> formatDistrict(List<DistrictBean> list) {
		if (list == null) {
			list = null;
		} else {
			for (int i = 0; i < list.size(); i++) {
				DistrictBean province = list.get(i);
				List<DistrictBean> citys = province.getCitys();
				if (citys != null) {
					for (int j = 0; j < citys.size(); j++) {
						List<DistrictBean> districts = citys.get(j)
								.getAreas();
						if (districts != null) {
							DistrictBean allDistrict = new DistrictBean();
							allDistrict.setId(0);
							allDistrict.setName("不限");
							citys.get(j).getAreas().add(0, allDistrict);
						}
					}

					DistrictBean allCity = new DistrictBean();
					allCity.setId(0);
					allCity.setName("不限");
					
					List<DistrictBean> noDistrict=new ArrayList<DistrictBean>();
					DistrictBean nobean=new DistrictBean();
					nobean.setId(0);
					nobean.setName("不限");
					noDistrict.add(nobean);
					allCity.setAreas(noDistrict);
 
					// Inserted after the city loop, so the new first city is not visited again and
					// its one-entry area list gets no second "不限".
					province.getCitys().add(0, allCity);
				}

			}
		}

		return list;
	}

	/* GPS是否可用 */
	public static boolean isGPSEnable() {

		if (isGPSEnable == null) {
			isGPSEnable = String.valueOf(DataModule.getInstance().isGPSEnable());
		}
		return Boolean.valueOf(isGPSEnable);
	}

	/**
	 * Writes both the cache and DataModule, so the value survives a later logout, which only
	 * clears the cache.
	 */
	public static void setGPSState(boolean state) {
		isGPSEnable = String.valueOf(state);
		DataModule.getInstance().setGPSState(state);
	}
	
	/*
	 * 推送消息是否可用
	 */
	public static boolean isMsgPushEnable() {
		if(isMSGPushEnable==null){
			isMSGPushEnable=String.valueOf(DataModule.getInstance().isMsgPushEnable());
		}
		return Boolean.valueOf(isMSGPushEnable);
	}
	
	
	/*
	 * 设置推送消息是否可用
	 */
	public static void setMsgPushState(boolean state) {
		
		isMSGPushEnable=String.valueOf(state);
		DataModule.getInstance().setMessagePushState(state);
	}


	public static int getRestart()
	{
		return restart;
	}

	public static void setRestart(int restart)
	{
		GlobeConfig.restart = restart;
	}

	
	/**
	 * 清除所有的缓存
	 */
	public static void logout(){
		
		//清空本地变量
		user=null;		
		// Resets the cached session fields to their unset markers so the next getter reloads them
		// after DataModule's logout. mobile, uuid, channel, zfbUrl, coordinates, isStarted and the
		// order-window time keep their old values.
		isGPSEnable=null;
		isMSGPushEnable=null;
		isUpdateSugarEnable=null;
		rongToken=null;
		provinceId=0;
		provinceName=null;
		userHeadImage=null;
		location=null;
		
		//清空数据中心的缓存
		DataModule.getInstance().logout();
		
		// Cleared after DataModule.logout, so any getUserId or getUserCar call afterwards queries
		// DataModule again.
		userId=0;
		userCar=null;
	}
	
	
	/**是否入库血糖**/
	public static boolean isUpdateSugarEnable() {
		if(isUpdateSugarEnable==null){
			isUpdateSugarEnable=String.valueOf(DataModule.getInstance().isUpdateSugarEnable());
		}
		return Boolean.valueOf(isUpdateSugarEnable);
	}
	
	
	/*
	 * 是否入库血糖
	 */
	public static void setUpdateSugarState(boolean state) {
		
		// The same cache-and-persist pattern as setGPSState.
		isUpdateSugarEnable=String.valueOf(state);
		DataModule.getInstance().setUpdateSugarState(state);
	}
	
	//设置快速生成订单弹窗的时间
	public static void setQuickask_window_time(int quickask_window_time) {
		// Stores and persists the time. Setting 0 makes the getter read DataModule again on the
		// next call.
		GlobeConfig.quickask_window_time = quickask_window_time;
		DataModule.getInstance().setQuickask_window_time(quickask_window_time);
	}
	
	
	//获取快速生成订单弹窗的时间
	public static int getQuickask_window_time() {
		if(quickask_window_time==0){
			quickask_window_time=DataModule.getInstance().getQuickask_window_time();
		}
		return quickask_window_time;
	}
}
