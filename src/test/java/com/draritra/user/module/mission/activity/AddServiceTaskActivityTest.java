/*
 * Publishes a service task as user 2 and checks the flow: the category popup, item checkboxes,
 * service mode and time picker, the task detail, the stored task, and the home shortcut that
 * afterwards leads to the task list. Two more tests check that a task with no items is refused and
 * that checked items survive switching categories. categoryPopup waits for Robolectric to record a
 * popup window and returns the latest one.
 */
package com.draritra.user.module.mission.activity;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import carapp.server.CarAppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddServiceTaskActivityTest {

	/**
	 * Kept so the test can read user 2's stored tasks after publishing.
	 */
	private CarAppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@Test
	public void publishATaskAndFindItInMyTasks() throws Exception {
		// user 2 has no task yet: the task shortcut leads to publishing one
		Activity main = AppTestSupport.home(2);
		main.findViewById(R.id.linear_task).performClick();
		final Activity add = AppTestSupport.follow(main);
		assertTrue(add instanceof AddServiceTaskActivity);

		add.findViewById(R.id.linear_category).performClick();
		final ListView categories = (ListView) categoryPopup().getContentView().findViewById(R.id.lv_car);
		// The backend offers four categories, and row 0 holds the oil items.
		assertEquals(4, categories.getCount());
		categories.performItemClick(null, 0, 0);
		AppTestSupport.waitForText(add, "更换机油滤清器");
		LinearLayout items = (LinearLayout) add.findViewById(R.id.linear_add);
		// Checks every item shown, which later appear together as 更换机油,更换机油滤清器.
		for (int i = 0; i < items.getChildCount(); i++) {
			items.getChildAt(i).findViewById(R.id.check).performClick();
		}
		add.findViewById(R.id.linear_fs).performClick();
		AppTestSupport.tapInDialog("进店保养");
		AppTestSupport.waitForText(add, "服务方式：进店保养");

		add.findViewById(R.id.linear_time).performClick();
		// Picks day row 2 and hour row 5, and the label prefix is then stripped to leave the
		// chosen time.
		AppTestSupport.pick(R.id.wheel_day, 2, R.id.wheel_hour, 5);
		String picked = AppTestSupport.text(add, R.id.tv_time).substring(add.getString(R.string.mender_service_time).length());

		add.findViewById(R.id.btn_send).performClick();
		Activity detail = AppTestSupport.follow(add);
		assertTrue(detail instanceof MyServiceTaskDetail);
		AppTestSupport.waitForText(detail, "已选项目更换机油,更换机油滤清器");
		AppTestSupport.waitForText(detail, "待接单");
		AppTestSupport.waitForText(detail, "暂无技师报价");
		AppTestSupport.waitForText(detail, "宝马3系 2017款 320Li 时尚型");
		JsonArray own = server.getStore().where("tasks", "userId", 2);
		// The last of user 2's tasks is the one just published.
		JsonObject task = own.get(own.size() - 1).getAsJsonObject();
		// After 进店保养 is chosen, the stored task must have serviceType 1 and the user's car 3.
		assertEquals(1, CarAppServer.getInt(task, "serviceType"));
		assertEquals(3, CarAppServer.getInt(task, "userCarId"));
		// The stored appointTime is the picked time with ":00" seconds added.
		assertEquals(picked + ":00", task.get("appointTime").getAsString());

		// A fresh home screen now counts one published task, and its task shortcut opens the list
		// instead of the publish form.
		Activity home = AppTestSupport.home(2);
		AppTestSupport.waitForText(home, "1个任务发布中");
		home.findViewById(R.id.linear_task).performClick();
		Activity tasks = AppTestSupport.follow(home);
		assertTrue(tasks instanceof MyServiceTaskListActivity);
		AppTestSupport.waitForText(tasks, "更换机油,更换机油滤清器");
	}

	@Test
	public void aTaskWithoutItemsIsRefused() throws Exception {
		// Logs in user 2 before the publish screen is opened directly.
		AppTestSupport.home(2);
		Activity add = AppTestSupport.open(AddServiceTaskActivity.class, null);
		add.findViewById(R.id.btn_send).performClick();
		AppTestSupport.waitForToast("请选择服务项目");
		// The refusal must not start any activity.
		assertTrue(shadowOf(add).getNextStartedActivity() == null);
	}

	@Test
	public void aCheckedItemStaysCheckedAfterSwitchingCategoriesAndBack() throws Exception {
		AppTestSupport.home(2);
		Activity add = AppTestSupport.open(AddServiceTaskActivity.class, null);
		add.findViewById(R.id.linear_category).performClick();
		((ListView) categoryPopup().getContentView().findViewById(R.id.lv_car)).performItemClick(null, 0, 0);
		AppTestSupport.waitForText(add, "更换机油滤清器");
		LinearLayout items = (LinearLayout) add.findViewById(R.id.linear_add);
		// Only the first item is checked, so the second must still be unchecked after the switch.
		items.getChildAt(0).findViewById(R.id.check).performClick();

		add.findViewById(R.id.linear_category).performClick();
		((ListView) categoryPopup().getContentView().findViewById(R.id.lv_car)).performItemClick(null, 1, 1);
		AppTestSupport.waitForText(add, "更换火花塞");
		add.findViewById(R.id.linear_category).performClick();
		((ListView) categoryPopup().getContentView().findViewById(R.id.lv_car)).performItemClick(null, 0, 0);
		AppTestSupport.waitForText(add, "更换机油滤清器");

		assertTrue(((CheckBox) items.getChildAt(0).findViewById(R.id.check)).isChecked());
		assertFalse(((CheckBox) items.getChildAt(1).findViewById(R.id.check)).isChecked());
	}

	/**
	 * Waits until any popup window exists, then returns the latest one, which is the category list
	 * just opened.
	 */
	static PopupWindow categoryPopup() throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
			}
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
