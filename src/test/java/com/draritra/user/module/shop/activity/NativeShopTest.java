package com.draritra.user.module.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.shop.ShopTestSupport;
import com.draritra.user.module.shop.bean.ProductBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import carapp.server.CarAppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20 the native shop: SingleShopActivity and ShopListActivity, started directly (nothing starts them). */
@RunWith(RobolectricTestRunner.class)
public class NativeShopTest {

	private CarAppServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.ownServer();
		ShopTestSupport.logIn(1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void browseTheShopByCategoryAndBrandAndOpenAProductAndAService() throws Exception {
		final Activity shop = ShopTestSupport.open(SingleShopActivity.class, null);
		ListView list = (ListView) shop.findViewById(R.id.listView);
		// two headers, then: the first three products, one more pair, brands in rows of three, two services
		ShopTestSupport.waitForRows(list, 10);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		String shown = AppTestSupport.describe(rows.getView(0, null, list)) + AppTestSupport.describe(rows.getView(1, null, list));
		assertTrue(shown, shown.contains("雨刮特惠") && shown.contains("机油直降") && shown.contains("坐垫新品")
				&& shown.contains("充电神器") && shown.contains("记录仪特卖"));
		shown = AppTestSupport.describe(rows.getView(6, null, list)) + AppTestSupport.describe(rows.getView(7, null, list));
		assertTrue(shown, shown.contains("上门洗车") && shown.contains("上门小保养"));
		// badges: the user's unused coupons and unpaid orders; the shop's banners
		assertEquals("3", ((TextView) shop.findViewById(R.id.txt_shop_cou_number)).getText().toString());
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ViewGroup dots = (ViewGroup) shop.findViewById(R.id.viewGroup);
				return dots.getChildCount() == 2;
			}
		});

		shop.findViewById(R.id.btn_shop_1).performClick();
		Activity category = AppTestSupport.follow(shop);
		ListView products = (ListView) category.findViewById(R.id.listView);
		ShopTestSupport.waitForRows(products, 3);
		assertTrue(ShopTestSupport.shown(category).contains("汽车配件"));
		assertEquals("米其林浩悦轮胎 205/55R16", ((ProductBean) products.getItemAtPosition(2)).getName());

		rows.getView(4, null, list).findViewById(R.id.ima_shopfragment_first).performClick();
		Activity brand = AppTestSupport.follow(shop);
		ShopTestSupport.waitForRows((ListView) brand.findViewById(R.id.listView), 2);
		shown = ShopTestSupport.waitForText(brand, "飞利浦行车记录仪");
		assertTrue(shown, shown.contains("飞利浦车载充电器"));

		rows.getView(0, null, list).findViewById(R.id.shopfragment_goods_bigins).performClick();
		Activity product = AppTestSupport.follow(shop);
		assertTrue(product instanceof ProductDetailActivity);
		ShopTestSupport.waitForText(product, "博世风翼无骨雨刮器");

		list.performItemClick(null, 8, 0);
		Activity service = AppTestSupport.follow(shop);
		assertTrue(service instanceof ServiceGoHomeActivity);
		ShopTestSupport.waitForText(service, "上门洗车");
	}

	@Test
	public void searchTheShop() throws Exception {
		Bundle data = new Bundle();
		data.putInt("key", 3);
		data.putString("keyword", "博世");
		Activity found = ShopTestSupport.open(ShopListActivity.class, data);
		ListView list = (ListView) found.findViewById(R.id.listView);
		ShopTestSupport.waitForRows(list, 2);
		assertEquals("博世风翼无骨雨刮器", ((ProductBean) list.getItemAtPosition(0)).getName());
		assertEquals("博世胎压监测器", ((ProductBean) list.getItemAtPosition(1)).getName());

		list.performItemClick(null, 1, 0);
		Activity product = AppTestSupport.follow(found);
		ShopTestSupport.waitForText(product, "太阳能无线");
	}
}
