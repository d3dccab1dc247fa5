/*
 * Keeps the logged-in user's session and app settings, mostly in the key-value store wrapped by
 * SharedUtil, behind one shared instance from getInstance. saveLoginedUserInfo records the session
 * user id. The per-user keys for the chat token, quick-login data, serialized user and car are
 * built by appending that id, so they follow whoever is logged in, and logout clears them before
 * the id itself. Only the tab-change flag, the two public maps and a copy of the user object live
 * in memory. loadDict separately parses JSON dictionary files from app storage.
 */
package com.draritra.user.common.data;

import android.text.TextUtils;

import com.draritra.user.R;
import com.draritra.user.base.application.MyApplication;
import com.draritra.user.common.pub.FileUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ThirdPartyUtil;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataModule {
	/**
	 * This is an in-memory copy only; getLoginUserInfo reads the serialized copy from storage, not
	 * this field.
	 */
	private UserBean userBean;
	public HashMap<String, Object> registerInfoMap = new HashMap<String, Object>();
	public HashMap<String, Object> activityMap = new HashMap<String, Object>();
	//数据切换
	private boolean isChangeTab = false;
	//Singleton Instance
	private static volatile DataModule instance = null;

	/**
	 * Double-checked locking: the volatile field lets the unlocked first check see a fully built
	 * instance, and the locked second check stops two threads from each creating one.
	 */
	public static DataModule getInstance() {
		if (instance == null) {
			synchronized (DataModule.class) {
				if (instance == null) {
					instance = new DataModule();
				}
			}
		}
		return instance;
	}

	/**
	 * A null user clears the in-memory copy and sets the session id to 0, the same value
	 * getLoginedUserId returns when none is stored. Otherwise the bean is copied into a fresh
	 * UserBean, and the id, province and mobile are stored. The head image is stored only when
	 * non-empty, so an earlier one is kept. The whole user is serialized under "user" plus its id.
	 */
	public void saveLoginedUserInfo(UserBean user) {
		if (user == null) {
			userBean = null;
			// set default last login user id
			SharedUtil.setInt("session_userid", 0);
		} else {
			MyUtil.showLog("userId", user.getId());
			ThirdPartyUtil.saveUserInfo(user);
			userBean = new UserBean();
			userBean.copyFrom(user);
			MyUtil.showLog("userBeanId", userBean.getId());
			SharedUtil.setInt("session_userid",
					StringUtil.StrTrimInt(user.getId()));

			SharedUtil.setInt("provinceId",
					StringUtil.StrTrimInt(user.getProvinceId()));
			SharedUtil.setString("provinceName", user.getProvinceName());
			if (!TextUtils.isEmpty(user.getImage()))
				SharedUtil.setString("headimage", user.getImage());

			saveLoginUserInfo(user);
			if (user!=null && user.getMobile()!=null) {
				SharedUtil.setString("mobile", user.getMobile());
			}
		}
	}

	public void saveUserCar(UserCarBean userCar) {
		if (userCar != null) {
			try {
				SharedUtil.serialize(userCar, "usercar"+getLoginedUserId());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any exception, such as a failed cast, is caught and null is returned.
	 */
	public UserCarBean getUserCar() {
		try {
			return (UserCarBean) SharedUtil.deSerialize("usercar"+getLoginedUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void saveLoginUserInfo(UserBean user) {
		if (user != null) {
			try {
				SharedUtil.serialize(user, "user"+user.getId());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public int getLoginedUserId() {
		return SharedUtil.getInt("session_userid", 0);
	}

	public int getProvinceId() {
		return SharedUtil.getInt("provinceId", 0);
	}
	public String getProvinceName(){
		return SharedUtil.getString("provinceName","地区");
	}

	/**
	 * The key includes the user id, e.g. user 42 stores its token under "rongToken42"; with no
	 * session stored the key ends in 0.
	 */
	public void saveRYToken(String ryToken) {
		SharedUtil.setString("rongToken"+getLoginedUserId(), ryToken);
	}

	public String getRYToken() {
		MyUtil.showLog("getRYToken "+getLoginedUserId());
		return SharedUtil.getString("rongToken"+getLoginedUserId(), "");
	}

	public void removeRYToken() {
		SharedUtil.removeData("rongToken"+getLoginedUserId());
	}

	public boolean getLoginStatus() {
		return SharedUtil.getBoolean("loginStatus", false);
	}

	public void setLoginStatus(boolean loginStatus) {
		SharedUtil.setBoolean("loginStatus", loginStatus);
	}
	
	public boolean isLogined() {
		return getLoginStatus();
	}
	public String getMobile(){
		return SharedUtil.getString("mobile", "");
	}
	
	/**
	 * Parses the channelID string resource as an int, returning 0 when the resource is empty or
	 * not a number.
	 */
	public int getChannelId(){
		int retProUnitId = 0;
		String profunitId = MyApplication.getInstance().getResources().getString(R.string.channelID);
		if (!TextUtils.isEmpty(profunitId)) {
			// long ids starting with "100" are shortened to a 7-digit id
			if (profunitId.startsWith("100") && profunitId.length()>8) {
				StringBuffer newProNo = new StringBuffer();
				newProNo.append(profunitId.substring(0, profunitId.indexOf("0")));
				String sub = profunitId.substring(profunitId.lastIndexOf("0")+1);
				// Padding fills the gap between the part before the first zero and the part after
				// the last zero. For example, "100000123" gives "1", then 7-3-1 = 3 zeros, then
				// "123", so the result is 1000123. A negative count adds nothing.
				int zeroLeft = 7-sub.length()-newProNo.length();
				for (int i = 0; i < zeroLeft; i++) {
					newProNo.append("0");
				}
				newProNo.append(sub);
				profunitId = newProNo.toString();
			}
			
			try {
				retProUnitId = Integer.parseInt(profunitId);
			} catch (Exception e) {
				// not a number, keep 0
			}
		}
		return retProUnitId;
	}

	public UserBean getLoginUserInfo() {
		try {
			return (UserBean) SharedUtil.deSerialize("user"+getLoginedUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Order matters here. The first three calls build keys from the current session id, so
	 * session_userid must be removed last, or they would target the keys for id 0.
	 */
	public void logout() {
		removeRYToken();
		removeTencentQuickLoginInfo();
		removeLoginedUserInfo();
		removeLogineduserId();
	}

	public void removeLoginedUserInfo() {
		userBean = null;
		SharedUtil.removeData("user"+getLoginedUserId());
	}
	public void removeLogineduserId(){
		SharedUtil.removeData("session_userid");
	}


	public void removeTencentQuickLoginInfo() {
		SharedUtil.removeData("tencent_openId"+getLoginedUserId());
		SharedUtil.removeData("tencent_expires"+getLoginedUserId());
		SharedUtil.removeData("tencent_access_token"+getLoginedUserId());
	}

	/**
	 * Standard BMI with height in centimetres: 170 and 65 give 65 / (1.7 × 1.7) ≈ 22.5. A zero
	 * height or weight returns 0 instead of dividing by zero, which in float would give Infinity
	 * or NaN.
	 */
	public float getBMI(int userHeight, float userWeight) {
		float bmi = 0.0f;
		if(userHeight!=0 && userWeight!=0)bmi = userWeight/((userHeight/100.0f)*(userHeight/100.0f));
		return bmi;
	}
	
	public String getUserHeadImage(){
		return SharedUtil.getString("headimage", "");
	}
	
	public String getTencentOpenId(){
		return SharedUtil.getString("tencent_openId"+getLoginedUserId(), "");
	}
	
	public String getRecommendUrl(){
		return SharedUtil.getString("recommendurl", "http://www.recommend.example/");
	}

	
	/***
	 * 初始化最外部存储路径
	 * @param initExternalStorageDirectory
	 */
	public void saveInitExternalStorageDirectory(String initExternalStorageDirectory) {
		SharedUtil.setString("initexternalstorage", initExternalStorageDirectory);
	}
	
	public String getInitExternalStorageDirectory(){
		return SharedUtil.getString("initexternalstorage", "");
	}
	
	public void removeInitExternalStorageDirectory(){
		SharedUtil.removeData("initexternalstorage");
	}
	
	public void setGPSState(boolean state){
		SharedUtil.setBoolean("GPS", state);
	}
	
	public boolean isGPSEnable(){
		return SharedUtil.getBoolean("GPS", true);
	}
	public void setMessagePushState(boolean isMsgPushEnable){
		SharedUtil.setBoolean("msgpush", isMsgPushEnable);
	}
	
	public boolean isMsgPushEnable(){
		return SharedUtil.getBoolean("msgpush", true);
	}
	
	/**
	 * Coordinates are stored as strings, and the "longtitude" key spelling must match
	 * getLongtitude.
	 */
	public void saveLocation(String addrStr, double latitude,
			double longitude) {
		SharedUtil.setString("address", addrStr);
		SharedUtil.setString("latitude", String.valueOf(latitude));
		SharedUtil.setString("longtitude", String.valueOf(longitude));
	}
	
	public String getAddress(){
		return SharedUtil.getString("address", "");
	}
	
	/**
	 * Double.valueOf throws NumberFormatException if the stored string is not numeric; with
	 * nothing stored it parses "0".
	 */
	public double getLatitude(){
		return Double.valueOf(SharedUtil.getString("latitude", "0"));
	}
	public double getLongtitude(){
		return Double.valueOf(SharedUtil.getString("longtitude", "0"));
	}

	public long getTencentExpires() {
		return SharedUtil.getLong("tencent_expires"+getLoginedUserId(), 0L);
	}

	public String getTencentAccessToken() {
		return SharedUtil.getString("tencent_access_token"+getLoginedUserId(), "");
	}
	
	/**
	 * The flag is held only in this instance, so it is lost when the process ends.
	 */
	public void setTabChanged(boolean b){
		this.isChangeTab = b;
	}
	
	public boolean isChangeTab(){
		return isChangeTab;
	}

	public static String getDictFilePath() {
		return MyApplication.getInstance().getFilesDir().toString();
	}

	/**
	 * Reads "<files dir>/<dictName>.dic" as a JSON array and maps each element to classOfT with
	 * Gson. Returns null when the file is absent, unreadable or malformed, or when any element is
	 * not a JSON object, since getJSONObject then throws. Gson results that are null are skipped.
	 */
	public static <T> List<T> loadDict(String dictName, Class<T> classOfT) {
		String filename = String.format(Locale.CHINESE, "%s/%s.%s", getDictFilePath(), dictName, "dic");
		List<T> list;
		
		if ( !FileUtil.isFileExist(filename) ) {
			return null;
		}

		String json_string = FileUtil.readFile(filename);
		if ( json_string == null ) {
			return null;
		}
		
		try {
			Gson gson = new Gson();
			list = new ArrayList<T>();
			JSONArray jsonArray = new JSONArray(json_string);
			for( int i=0; i<jsonArray.length(); i++ ) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				T child = gson.fromJson(jsonObject.toString(), classOfT);
				if (child != null) {
					list.add(child);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	public boolean isUpdateSugarEnable() {
		return SharedUtil.getBoolean("updatesugar", true);
	}
	public void setUpdateSugarState(boolean state){
		SharedUtil.setBoolean("updatesugar", state);
	}

	public void setQuickask_window_time(int time) {
		SharedUtil.setInt("quickask_window_time", time);
	}
	public int getQuickask_window_time(){
		// 默认窗口时间
		return SharedUtil.getInt("quickask_window_time", 30);
	}
}
