/*
 * Drives the shop's two native screens under Robolectric, logged in as user 1 before each test.
 * The browse test reads the shop's home list through its wrapped adapter and checks the coupon
 * badge and the banner dots. It then follows each kind of entry to the screen it starts: a
 * category button, a brand image, a product image and a service row. The search test opens the
 * result list straight from a Bundle and follows one result to its product page.
 */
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
import com.draritra.user.module.shop.bean.ProductBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The native shop: SingleShopActivity and ShopListActivity, started directly (nothing starts them). */
@RunWith(RobolectricTestRunner.class)
public class NativeShopTest {

	@Rule
	public final AppTestSupport.OwnServer server = new AppTestSupport.OwnServer();

	@Before
	public void setUp() throws Exception {
		// Runs before each test so that both screens load as user 1, whose coupon count the badge
		// shows.
		AppTestSupport.logIn(1);
	}

	@Test
	public void browseTheShopByCategoryAndBrandAndOpenAProductAndAService() throws Exception {
		final Activity shop = AppTestSupport.open(SingleShopActivity.class, null);
		ListView list = (ListView) shop.findViewById(R.id.listView);
		// two headers, then: the first three products, one more pair, brands in rows of three, two services
		AppTestSupport.waitForRows(list, 10);
		// The ten rows the ListView reports are the two headers plus eight adapter rows. The
		// wrapped adapter leaves out the headers, so its index 0 is the first product row and
		// indexes 6 and 7 are the service rows.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Row 0 holds three products and row 1 the extra pair, so all five names must appear
		// across the two rendered rows.
		String shown = AppTestSupport.describe(rows.getView(0, null, list)) + AppTestSupport.describe(rows.getView(1, null, list));
		assertTrue(shown, shown.contains("雨刮特惠") && shown.contains("机油直降") && shown.contains("坐垫新品")
				&& shown.contains("充电神器") && shown.contains("记录仪特卖"));
		shown = AppTestSupport.describe(rows.getView(6, null, list)) + AppTestSupport.describe(rows.getView(7, null, list));
		assertTrue(shown, shown.contains("上门洗车") && shown.contains("上门小保养"));
		// badges: the user's unused coupons and unpaid orders; the shop's banners
		assertEquals("3", ((TextView) shop.findViewById(R.id.txt_shop_cou_number)).getText().toString());
		// The banner dots are only added once the banners load, so this polls until there are
		// exactly two of them.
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
		AppTestSupport.waitForRows(products, 3);
		assertTrue(AppTestSupport.describe(category).contains("汽车配件"));
		assertEquals("米其林浩悦轮胎 205/55R16", ((ProductBean) products.getItemAtPosition(2)).getName());

		// Adapter row 4 is one of the brand rows; its first image opens that brand's product list,
		// which must hold two products.
		rows.getView(4, null, list).findViewById(R.id.ima_shopfragment_first).performClick();
		Activity brand = AppTestSupport.follow(shop);
		AppTestSupport.waitForRows((ListView) brand.findViewById(R.id.listView), 2);
		shown = AppTestSupport.waitForText(brand, "飞利浦行车记录仪");
		assertTrue(shown, shown.contains("飞利浦车载充电器"));

		// The large image in product row 0 opens ProductDetailActivity for that product.
		rows.getView(0, null, list).findViewById(R.id.shopfragment_goods_bigins).performClick();
		Activity product = AppTestSupport.follow(shop);
		assertTrue(product instanceof ProductDetailActivity);
		AppTestSupport.waitForText(product, "博世风翼无骨雨刮器");

		// performItemClick counts the headers, so list position 8 is adapter row 6, the first
		// service row. It opens the door-to-door service screen for that service.
		list.performItemClick(null, 8, 0);
		Activity service = AppTestSupport.follow(shop);
		assertTrue(service instanceof ServiceGoHomeActivity);
		AppTestSupport.waitForText(service, "上门洗车");
	}

	@Test
	public void searchTheShop() throws Exception {
		Bundle data = new Bundle();
		// Both extras go straight to ShopListActivity; with this keyword the result list holds
		// exactly two products, in the order asserted below.
		data.putInt("key", 3);
		data.putString("keyword", "博世");
		Activity found = AppTestSupport.open(ShopListActivity.class, data);
		ListView list = (ListView) found.findViewById(R.id.listView);
		AppTestSupport.waitForRows(list, 2);
		assertEquals("博世风翼无骨雨刮器", ((ProductBean) list.getItemAtPosition(0)).getName());
		assertEquals("博世胎压监测器", ((ProductBean) list.getItemAtPosition(1)).getName());

		// Position 1 is the second result; its detail page must show text from that product's
		// description.
		list.performItemClick(null, 1, 0);
		Activity product = AppTestSupport.follow(found);
		AppTestSupport.waitForText(product, "太阳能无线");
	}
}
