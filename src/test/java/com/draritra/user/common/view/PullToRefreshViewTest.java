/*
 * Drives a PullToRefreshView holding a ListView with synthetic touch gestures and records, in
 * order, which of its three listeners fire. The bottom listener is checked on layout, the header
 * listener on a downward drag and the footer listener on an upward drag. Each refresh is completed
 * before the next step, and setDoneRefresh then turns the footer off.
 */
package com.draritra.user.common.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

	private final List<String> events = new ArrayList<String>();

	/**
	 * Sends one gesture: a down at fromY, then ten moves that each go a tenth of the way, then an
	 * up at toY. From 100 to 600 each move is 50 px. Idling after each move lets work the view
	 * posts run before the next event.
	 */
	private void drag(View v, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			t += 50;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
			AppTestSupport.idle();
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
		AppTestSupport.idle();
	}

	@Test
	public void pullsAndTheListEndCallTheScreensListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshView view = new PullToRefreshView(activity);
		ListView list = new ListView(activity);
		// -1 is MATCH_PARENT for both width and height, so the list fills the pull view.
		view.addView(list, new LinearLayout.LayoutParams(-1, -1));
		// The view is built in code, so no inflater calls onFinishInflate. Calling it here runs
		// that setup after the list has been added.
		view.onFinishInflate();
		List<String> data = new ArrayList<String>();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data);
		list.setAdapter(adapter);
		view.setOnScrollBottomListener(new PullToRefreshView.OnScrollBottomListener() {
			@Override
			public void onScrollBottomRefresh(int firstVisibleItem) {
				events.add("bottom");
			}
		});
		view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView v) {
				events.add("head");
			}
		});
		view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView v) {
				events.add("foot");
			}
		});
		activity.setContentView(view);
		AppTestSupport.idle();
		// The list is empty and so already at its end, which makes the first layout fire the
		// bottom listener once.
		assertEquals("[bottom]", events.toString());

		// With auto refresh turned off, adding a row and laying out again must not fire the bottom
		// listener a second time.
		view.setCanAutoRefresh(false);
		data.add("a");
		adapter.notifyDataSetChanged();
		AppTestSupport.idle();
		assertEquals("[bottom]", events.toString());

		events.clear();
		// A 500 px downward drag starts a header refresh, which stays active until
		// onHeaderRefreshComplete is called.
		drag(view, 100, 600);
		assertEquals("[head]", events.toString());
		assertTrue(view.isHead());
		view.onHeaderRefreshComplete();
		assertFalse(view.isHead());

		events.clear();
		drag(view, 600, 50);
		assertTrue(events.contains("foot"));
		view.onFooterRefreshComplete();
		// Once setDoneRefresh is called, the same upward drag no longer reaches the footer
		// listener.
		view.setDoneRefresh("没有更多了");
		events.clear();
		drag(view, 600, 50);
		assertFalse(events.contains("foot"));
	}
}
