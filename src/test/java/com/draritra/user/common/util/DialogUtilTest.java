/*
 * Robolectric tests that open DialogUtil popups on a bare Activity, fetch the newest PopupWindow
 * from the application shadow and drive its views directly. One test uses a year-month picker
 * whose callback Bundle is captured in chosen; the other checks a multiple-choice list whose rows
 * are built by its adapter.
 */
package com.draritra.user.common.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.view.wheelview.WheelView;
import com.draritra.user.module.pub.bean.WorkTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

	/**
	 * Filled by the date dialog's callback; it stays null if the ensure button never fires it.
	 */
	private Bundle chosen;

	@Test
	public void datePickerReturnsTheYearAndMonthChosenOnTheWheels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogUtil.showDateDialog(activity, 0, "取消", "确定", new OnClickCallBackListener() {
			@Override
			public void onClickCallBack(Bundle bundle) {
				chosen = bundle;
			}
		}, 2015, 6, 3);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View view = popup.getContentView();
		WheelView year = (WheelView) view.findViewById(R.id.wheel_year);
		// The expected values put 2015 at item 15 and item 10 at 2010, an offset of 2000 between
		// wheel index and year.
		assertEquals(15, year.getCurrentItem());

		year.setCurrentItem(10);
		view.findViewById(R.id.dialog_btn_ensure).performClick();

		// The last argument, 3, comes back unchanged as type, and the untouched month keeps the 6
		// that was passed in.
		assertEquals(3, chosen.getInt("type"));
		assertEquals(2010, chosen.getInt("year"));
		assertEquals(6, chosen.getInt("month"));
		assertFalse(popup.isShowing());
	}

	@Test
	public void workTypeRowsShowEachNameOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WorkTypeBean workType = new WorkTypeBean();
		workType.setName("钣金");
		// Null, zero and false fill the remaining arguments; the test only reads the first adapter
		// row.
		DialogUtil.showMultipleChoiceDialog(activity, Collections.singletonList(workType), null, 0, null, false);
		View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView list = (ListView) view.findViewById(R.id.single_lv);
		View row = list.getAdapter().getView(0, null, list);
		// Exact equality checks that the name appears once, not repeated or joined with other
		// text.
		assertEquals("钣金", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
	}
}
