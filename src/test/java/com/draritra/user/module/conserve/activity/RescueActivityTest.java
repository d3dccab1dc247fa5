/*
 * Opens the rescue list from the home screen and checks its default and distance order, a keyword
 * search, and dialling from a search result. Names come from ConserveActivityTest.shopNames, and
 * each step waits for the list the server fills before asserting.
 */
package com.draritra.user.module.conserve.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RescueActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void findRescueSortedAndByKeywordAndCallIt() throws Exception {
		Activity main = AppTestSupport.home(1);
		main.findViewById(R.id.linear_jy).performClick();
		// Declared final because the anonymous Callable below reads it.
		final Activity rescue = AppTestSupport.follow(main);

		AppTestSupport.waitForText(rescue, "下沙道路救援站");
		ConserveActivityTest.scrollToEnd(rescue);
		// The end-of-data footer confirms that these three names form the full list.
		AppTestSupport.waitForText(rescue, "暂无更多数据");
		assertEquals(Arrays.asList("下沙道路救援站", "城西汽修厂", "滨江速修"), ConserveActivityTest.shopNames(rescue));
		rescue.findViewById(R.id.btn_right).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ConserveActivityTest.shopNames(rescue).equals(Arrays.asList("城西汽修厂", "滨江速修", "下沙道路救援站"));
			}
		});

		EditText keyword = (EditText) rescue.findViewById(R.id.ask_et_search);
		keyword.setText("滨江");
		// Sending IME_ACTION_SEARCH from the field opens a separate result screen filtered by the
		// keyword.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity search = AppTestSupport.follow(rescue);
		AppTestSupport.waitForText(search, "滨江速修");
		assertEquals(Arrays.asList("滨江速修"), ConserveActivityTest.shopNames(search));

		ListView list = (ListView) search.findViewById(R.id.listView);
		// getChildAt(0) is the first visible row, here the only result. Its talk icon starts a
		// dial intent rather than placing a call.
		list.getChildAt(0).findViewById(R.id.img_talk).performClick();
		Intent dial = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-86650003", dial.getDataString());
	}
}
