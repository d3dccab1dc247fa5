/*
 * Holds fixed server addresses for test and online environments, and two helpers that turn
 * relative paths into full URLs against the online base. Both helpers treat any string containing
 * "http" as already absolute. Both return an empty string for null or empty input.
 */
package com.draritra.user.base.wapi;

import android.text.TextUtils;

public class WAPI {
	public static final int WAPI_DIC_SN = 1;
	public static final String WAPI_RECOMMEND_URL = "http://www.carapp.example/";
	/* test */
	 public static final String WAPI_URL_TEST = "http://api.test.carapp.example/";
	 public static final String WAPI_YANG_AUTO =
	 "http://insurer.example/car/baseInformation/baseInformation.jsp?isModifyCity=1&ifSimple=0&netcampaignno=Net&agentCode=AGENT_CODE&spsource=SP_SOURCE&accountType=5&partnerOrderNo=";
	 public static final String WAPI_CAR_URL_TEST =
	 "http://api.test.carapp.example/download/dic.zip";
	/* online */
	public static final String WAPI_URL_ONLINE = "http://api.carapp.example/";
	public static final String WAPI_CAR_URL_ONLINE = "http://api.carapp.example/download/dic.zip";
	/*******************************************************************************************************/

	/**
	 * 初步格式化，用于判断字符是否为空，与是否添加服务器地址
	 */
	public static String urlFormatRemote(String url) {
		// Example: "img/a.png" becomes the online base followed by "img/a.png", while a string
		// already containing "http" is returned as is.
		if (TextUtils.isEmpty(url)) {
			url = "";
		} else if (!url.contains("http")) {
			url = WAPI.WAPI_URL_ONLINE + url;
		}
		return url;
	}

	/**
	 * 格式化为缩略图地址，在扩展名前添加"_L"
	 */
	public static String urlFormatThumbnail(String url) {

		String temp = "";
		if (TextUtils.isEmpty(url)) {
			temp = "";
		} else {
			StringBuilder tmp = new StringBuilder();

			if (!url.contains("http")) {
				tmp.append(WAPI.WAPI_URL_ONLINE);
			}

			// The extension is taken as the last four characters, or five for ".jpeg", and "_L" is
			// inserted before it. Example: "p/x.jpeg" gives base + "p/x_L.jpeg", and "p/x.png"
			// gives base + "p/x_L.png".
			int length = 4;
			if (url.endsWith(".jpeg")) {
				length = 5;
			}

			// A path shorter than the extension length yields "" rather than a partial URL, and
			// the base already appended to tmp is discarded.
			if (url.length() < length) {
				temp = "";
			} else {
				tmp.append(url.substring(0, url.length() - length));
				tmp.append("_L");
				tmp.append(url.substring(url.length() - length, url.length()));
				temp = tmp.toString();
			}

		}

		return temp;
	}
	 public static final String WAPI_SHOP_MAIN_TEST =
			 "http://cms.test.carapp.example/cms/admin.php?r=events/AppMall/mallIndexV3&userid=";
	 public static final String WAPI_SHOP_MAIN_ONLINE =
	 "http://cms.carapp.example/admin.php?r=events/AppMall/mallIndexV3&userid=";
	 
	 public static final String WAPI_INTEGRAL_TEST =
			 "http://cms.test.carapp.example/cms/admin.php?r=events/AppEvents/points";
	 public static final String WAPI_INTEGRAL_ONLINE =
			 "http://cms.carapp.example/admin.php?r=events/AppEvents/points";
	 public static final String WAPI_INTEGRAL_HISTORY_TEST =
			 "http://cms.test.carapp.example/cms/admin.php?r=events/AppEvents/pointsOrderList";
	 public static final String WAPI_INTEGRAL_HISTORY_ONLINE =
			 "http://cms.carapp.example/admin.php?r=events/AppEvents/pointsOrderList";
}
