/*
 * Drives user 1's service tasks against the test server started before each test: the home screen,
 * the task list, one task's detail, and from there payment, deletion or cancellation. myTasks and
 * openTask are chained to reach a detail screen, and confirmAndReturn closes that screen so the
 * list can refresh. The list learns that a detail closed only through the result handed to it, so
 * confirmAndReturn must run before the list's contents are checked.
 */
package com.draritra.user.module.mission.activity;

import android.app.Activity;
import android.widget.ListView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.shop.activity.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTaskDetailTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	/** Home (user 1, who has tasks) → the task shortcut → my tasks. */
	static Activity myTasks() throws Exception {
		Activity main = AppTestSupport.home(1);
		AppTestSupport.waitForText(main, "个任务发布中");
		main.findViewById(R.id.linear_task).performClick();
		Activity tasks = AppTestSupport.follow(main);
		assertTrue(tasks instanceof MyServiceTaskListActivity);
		// Waiting for this header text makes sure the list has drawn its data before callers look
		// rows up by id.
		AppTestSupport.waitForText(tasks, "已选项目:");
		return tasks;
	}

	/** Taps the task with that id in the list and returns its detail screen. */
	static Activity openTask(Activity tasks, int taskId) throws Exception {
		ListView list = (ListView) tasks.findViewById(R.id.listView);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are matched by the bean's id, not by position, so a task is found in whatever
			// order the list comes back; the first match wins.
			if (((ServiceTaskBean) list.getItemAtPosition(i)).getId() == taskId) {
				// The view argument is null, so the list's click handler has to work from the
				// position alone.
				list.performItemClick(null, i, i);
				return AppTestSupport.follow(tasks);
			}
		}
		// Reached only when no row holds the id, for instance after that task has been deleted.
		throw new AssertionError("no task " + taskId);
	}

	/** Confirms the detail's delete/cancel, and hands its result back to the list as the system would. */
	static void confirmAndReturn(Activity tasks, Activity detail, String toast) throws Exception {
		// This right-hand button is the one whose label the tests check as the delete or cancel
		// label.
		detail.findViewById(R.id.btn_right).performClick();
		AppTestSupport.tapInDialog("确定");
		AppTestSupport.waitForFinish(detail);
		assertEquals(toast, AppTestSupport.toast());
		// The result code is read from the detail's shadow and no data intent is passed, so the
		// list can act only on the code.
		shadowOf(tasks).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
	}

	@Test
	public void trackMyTasksPayAnOfferAndDeleteATask() throws Exception {
		Activity main = AppTestSupport.home(1);
		AppTestSupport.waitForText(main, "2个任务发布中");
		AppTestSupport.waitForText(main, "已有2位技师抢单");

		final Activity tasks = myTasks();
		final ListView list = (ListView) tasks.findViewById(R.id.listView);
		// Three tasks are listed here; the first test deletes one and then expects two.
		assertEquals(3, list.getCount());
		AppTestSupport.waitForText(tasks, "待接单");
		// Scrolling to the third row gives it a view, so its status text can be found by
		// waitForText.
		list.setSelection(2);
		AppTestSupport.waitForText(tasks, "待支付");

		// task 1: two menders' offers; paying one goes to payment, which answers unpaid
		Activity detail = openTask(tasks, 1);
		AppTestSupport.waitForText(detail, "王建国");
		AppTestSupport.waitForText(detail, "￥260.0");
		ListView offers = (ListView) detail.findViewById(R.id.listview);
		assertEquals(2, offers.getCount());
		// getChildAt(0) is the first laid-out offer row; its pay button opens payment for that
		// offer, and its 260.0 price becomes the 260.00 due on the pay screen.
		offers.getChildAt(0).findViewById(R.id.tv_pay).performClick();
		Activity pay = AppTestSupport.follow(detail);
		assertTrue(pay instanceof PayActivity);
		AppTestSupport.waitForText(pay, "应付金额：￥260.00");
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals(pay.getString(R.string.pay_unfinished), AppTestSupport.toast());

		// task 3 has no offer yet: it is deleted
		final Activity waiting = openTask(tasks, 3);
		AppTestSupport.waitForText(waiting, "暂无技师报价");
		assertEquals("删除", ((android.widget.Button) waiting.findViewById(R.id.btn_right)).getText().toString());
		confirmAndReturn(tasks, waiting, "删除成功");
		// The deletion reaches the list asynchronously after the result is handed over, so the
		// count is polled until it drops from 3 to 2.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() == 2;
			}
		});
		// The deleted task's text must be gone from the whole screen, not only one row fewer.
		assertFalse(AppTestSupport.describe(tasks).contains("空调清洗"));
	}

	@Test
	public void aPaidTaskIsCancelledAndRefunded() throws Exception {
		Activity tasks = myTasks();
		Activity detail = openTask(tasks, 2);
		AppTestSupport.waitForText(detail, "已支付");
		AppTestSupport.waitForText(detail, "赵强");
		assertEquals("取消", ((android.widget.Button) detail.findViewById(R.id.btn_right)).getText().toString());
		// This is the same confirm path as deletion, but for a paid task the label and toast
		// differ, and the row then shows the refund state.
		confirmAndReturn(tasks, detail, "取消成功，退款处理中");
		AppTestSupport.waitForText(tasks, "退款中");
	}
}
