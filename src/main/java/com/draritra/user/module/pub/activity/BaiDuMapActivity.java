/*
 * Shows one place on a Baidu map: initData reads latitude, longitude and name from the intent's
 * "data" bundle, then initMap turns an inflated bubble layout into a marker icon, centers the map
 * on the point at zoom 18 and adds the marker there. The order in onCreate matters, because
 * initMap needs the MapView found in initView and the fields filled in initData. Tapping the
 * marker looks for an installed Baidu Map package and, if one is found, starts its
 * driving-direction intent from the stored current location to the point; otherwise it shows a
 * toast.
 */
package com.draritra.user.module.pub.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.application.MyApplication;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class BaiDuMapActivity extends BaseActivity {
	
	private MapView mMapView=null;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	private MapStatus mMapStatus;	
	private static final int SETLOCATION=1;
	private Marker mMarkerA;
	private BitmapDescriptor markerIcon ;
	private Polyline mMarkerPolyLine;
	public static ArrayList<LatLng> points = new ArrayList<LatLng>();
	private PolylineOptions ooPolyline;
	private ImageButton map_all_screen, sport_share;
	private boolean bloodMap = false;
	private float latitude,longitude;
	private int index=0;
	private Boolean bl = true;
	private OverlayOptions markerOptions;
	private String name="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
	}

	@Override
	public void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
	}

	@Override
	public void initData() {
		// getBundleExtra returns null when the caller sent no "data" bundle, so callers must
		// always supply one; a missing float key reads as 0.
		Bundle bundle = getIntent().getBundleExtra("data");
		latitude=bundle.getFloat("latitude");
		longitude=bundle.getFloat("longitude");
		name = StringUtil.StrTrim(bundle.getString("name"));
		initMap();
	}

	@Override
	public void setListener() {
	}
	
	private void initMap() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_map_qipao, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(name);
		// The bubble view is never attached to a window, so convertViewToBitmap renders it before
		// it is wrapped as the icon; this must happen before markerOptions uses markerIcon below.
		markerIcon = BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view));
		mMapView.removeViewAt(1);
		mMapView.showZoomControls(true);
		mMapView.showScaleControl(true);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		UiSettings us = mBaiduMap.getUiSettings();
		us.setAllGesturesEnabled(true);
		us.setOverlookingGesturesEnabled(true);
		us.setZoomGesturesEnabled(true);
		// The location client is the shared instance held on MyApplication, so the options set
		// below apply to that shared client, not to a copy.
		mLocationClient = MyApplication.mLocationClient;
		ooPolyline=new PolylineOptions();
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
		LatLng cenpt = new LatLng(latitude, longitude);
		mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(markerIcon);
		// The overlay returned for these options is cast to Marker; the click listener below fires
		// for any marker on this map, and this is the only one added.
		mMarkerA = (Marker) mBaiduMap.addOverlay(markerOptions);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker arg0) {
				// 判断手机是否安装百度地图客户端
				try {
					// Two package names are tried in order, the standard one first and then the
					// variant; the two intents differ only in the package named at the end of the
					// URI.
					if (isInstallByread("com.baidu.BaiduMap")) {
						// 打开百度地图
						Intent intent = Intent.getIntent(
								"intent://map/direction?" + "origin=latlng:"
										+ GlobeConfig.getLocation() + "|name:我的位置&"
										+ "destination=" + latitude + ","
										+ longitude
										+ "&mode=driving&" + "region=&"
										+ "src=yourCompanyName|yourAppName#Intent;"
										+ "scheme=bdapp;package=com.baidu.BaiduMap;end");
						// Intent.getIntent parses the URI; the origin is GlobeConfig.getLocation()
						// and the destination is the float latitude and longitude joined by a
						// comma, so 24.5 and 118.1 give destination=24.5,118.1.
						startActivity(intent); // 启动调用
						MyUtil.showLog("GasStation", "百度地图客户端已经安装");
					}else if(isInstallByread("com.baidu.BaiduMap.samsung")) {
						// 打开百度地图
						Intent intent = Intent.getIntent(
								"intent://map/direction?" + "origin=latlng:"
										+ GlobeConfig.getLocation() + "|name:我的位置&"
										+ "destination=" + latitude + ","
										+ longitude
										+ "&mode=driving&" + "region=&"
										+ "src=yourCompanyName|yourAppName#Intent;"
										+ "scheme=bdapp;package=com.baidu.BaiduMap.samsung;end");
						startActivity(intent); // 启动调用
						MyUtil.showLog("GasStation", "百度地图客户端已经安装");
					}else {
						ToastUtil.showToast("安装百度地图客户端可进行导航");
					} 
				}catch (URISyntaxException e) {  
					// A malformed URI only prints a stack trace: no intent starts and no toast is
					// shown.
					e.printStackTrace();  
				}
				return false;
			}
		});
	}

	// 根据包名确定是否安装该软件
		private boolean isInstallByread(String packageName) {
			// An app counts as installed when its data directory exists under /data/data; the
			// package manager is not asked.
			return new File("/data/data/" + packageName).exists();
		}

		/**
		 * 打开高德地图应用
		 */
		private void openGaoDeMap() {
			try {
				Intent intent = Intent
						.getIntent("androidamap://viewMap?sourceApplication=厦门通&poiname=百度奎科大厦&lat=40.047669&lon=116.313082&dev=0");
				startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
	
    //将View转换成Bitmap图片 
	public static Bitmap convertViewToBitmap(View view) { 
		// Measuring with UNSPECIFIED specs lets the view take its own preferred size, and layout
		// then places it at 0,0 with that size, so the drawing cache returned below has real
		// dimensions to render.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()); 
		view.buildDrawingCache(); 
		return view.getDrawingCache(); 
		} 
}
