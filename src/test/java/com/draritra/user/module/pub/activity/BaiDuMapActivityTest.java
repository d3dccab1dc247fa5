/*
 * Follows the path from home through a shop list and one shop's detail to its map screen. It then
 * checks the marker the map placed for the shop's address and what a tap on that marker does. The
 * map's overlays and marker-click listener are read by reflection through field().
 */
package com.draritra.user.module.pub.activity;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaiDuMapActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void aShopOnTheMapAsksForTheBaiduMapAppToNavigate() throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.linear_cdby).performClick();
		Activity list = AppTestSupport.follow(main);
		AppTestSupport.waitForText(list, "西湖汽车保养中心");
		AppTestSupport.tapText(list, "西湖汽车保养中心");
		Activity store = AppTestSupport.follow(list);
		AppTestSupport.waitForText(store, "杭州市西湖区文三路120号");

		store.findViewById(R.id.in_address).performClick();
		Activity map = AppTestSupport.follow(store);
		assertTrue(map instanceof BaiDuMapActivity);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The first overlay is taken as the shop's marker; the cast fails if anything of another
		// type was added first.
		Marker marker = (Marker) ((List<?>) field(baiduMap, "overlays")).get(0);
		// The coordinates are doubles, so they are compared with a 0.0001 tolerance.
		assertEquals(30.279, marker.getPosition().latitude, 0.0001);
		assertEquals(120.13, marker.getPosition().longitude, 0.0001);

		((BaiduMap.OnMarkerClickListener) field(baiduMap, "onMarkerClickListener")).onMarkerClick(marker);
		// The listener was called directly above, as a tap would call it, and the app answers with
		// this toast rather than starting navigation.
		assertEquals("安装百度地图客户端可进行导航", AppTestSupport.toast());
	}

	/** The map stand-in keeps its markers and tap listener to itself: read them as the SDK's renderer would. */
	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
