/*
 * Walks from the home screen into the shop list and checks its ordering, its paging and the path
 * to a shop's detail screen. It also checks that search refuses an empty keyword. The list is read
 * through its adapter items, not through the rows drawn on screen, and each wait blocks until the
 * server's answer is shown. scrollToEnd and shopNames are package-level helpers that
 * RescueActivityTest and StoreDetailActivityTest reuse.
 */
package com.draritra.user.module.conserve.activity;

import android.app.Activity;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.conserve.bean.FactoryShopBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConserveActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void findAShopByRatingOrDistanceAndOpenIt() throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.linear_cdby).performClick();
		Activity screen = AppTestSupport.follow(main);

		// 到店保养: the shops with an in-shop service, best rated first; scrolled down, page 2 is empty
		AppTestSupport.waitForText(screen, "西湖汽车保养中心");
		// Scrolling to the last row asks for the next page. The 暂无更多数据 footer shows that page came
		// back empty, so the four names are the whole list.
		scrollToEnd(screen);
		AppTestSupport.waitForText(screen, "暂无更多数据");
		assertEquals(Arrays.asList("西湖汽车保养中心", "城西汽修厂", "滨江速修", "萧山汽车服务站"), shopNames(screen));

		// by distance from the position the phone reports
		screen.findViewById(R.id.btn_right).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shopNames(screen).size() == 4 && shopNames(screen).get(0).equals("城西汽修厂");
			}
		});
		assertEquals(Arrays.asList("城西汽修厂", "西湖汽车保养中心", "滨江速修", "萧山汽车服务站"), shopNames(screen));
		// The wait also needs a distance value of 0.5 to be on screen.
		AppTestSupport.waitForText(screen, "0.5");

		AppTestSupport.tapText(screen, "城西汽修厂");
		Activity store = AppTestSupport.follow(screen);
		assertTrue(store instanceof StoreDetailActivity);
		AppTestSupport.waitForText(store, "杭州市拱墅区莫干山路500号");
	}

	@Test
	public void searchingNeedsAKeyword() throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.linear_smby).performClick();
		Activity conserve = AppTestSupport.follow(main);
		conserve.findViewById(R.id.ask_ibtn_search).performClick();
		// An empty search field shows this toast instead of opening a result screen, and the
		// rescue screen below keeps the same rule.
		assertEquals("请输入搜索内容!", AppTestSupport.toast());

		main.findViewById(R.id.linear_jy).performClick();
		Activity rescue = AppTestSupport.follow(main);
		rescue.findViewById(R.id.ask_ibtn_search).performClick();
		assertEquals("请输入搜索内容!", AppTestSupport.toast());
	}

	/**
	 * setSelection(getCount() - 1) brings the last row into view; on an empty list it passes -1.
	 */
	static void scrollToEnd(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		list.setSelection(list.getCount() - 1);
	}

	/**
	 * Every adapter position must hold a FactoryShopBean, or the cast throws ClassCastException.
	 * The names come back in adapter order.
	 */
	static List<String> shopNames(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((FactoryShopBean) list.getItemAtPosition(i)).getName());
		}
		return names;
	}
}
