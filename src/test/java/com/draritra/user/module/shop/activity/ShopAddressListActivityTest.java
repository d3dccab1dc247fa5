/*
 * Exercises the address list reached from the mine tab's account screen and its add/edit form,
 * with the server started before each test. The helpers keep each flow short: openAddresses logs
 * in and navigates, rows waits for an exact row count, and row renders one adapter row to read a
 * single field. fill and save drive the form. The tests cover the full add, edit and delete cycle,
 * the picking mode an order uses when it passes deliverId, and the checks both screens make on an
 * empty list and on bad input.
 */
package com.draritra.user.module.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.google.gson.JsonObject;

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
public class ShopAddressListActivityTest {

	@Before
	public void setUp() throws Exception {
		// This class has no server rule, so the server is started here before each test.
		AppTestSupport.startServer();
	}

	@Test
	public void addsEditsAndDeletesAnAddress() throws Exception {
		// User 1 starts with two addresses, so the list is awaited at two rows.
		final Activity list = openAddresses(1);
		ListView rows = rows(list, 2);

		list.findViewById(R.id.btn_add).performClick();
		Activity form = AppTestSupport.follow(list);
		pickRegion(form);
		fill(form, "建国路1号", "李雷", "13911112222");
		// save waits until the form finishes, so the toast read next and the return to the list
		// only happen after the save went through.
		save(form);
		assertEquals(form.getString(R.string.basic_add_success), AppTestSupport.toast());
		// Going back reloads the list; the new address is expected as the third row, index 2.
		AppTestSupport.back(list, form);
		rows = rows(list, 3);
		assertEquals("李雷", row(rows, 2, R.id.addresslist_item_tv_name));
		// The address column shows only the region chosen in the picker, not the street typed into
		// the form.
		assertEquals("北京市北京市东城区", row(rows, 2, R.id.addresslist_item_tv_address));

		// Outside delete mode a row click opens the form, prefilled with that address.
		rows.performItemClick(null, 2, 2);
		Activity edit = AppTestSupport.follow(list);
		assertEquals("建国路1号", ((TextView) edit.findViewById(R.id.addressmanager_et_input_street)).getText().toString());
		fill(edit, "建国路1号", "韩梅梅", "13911112222");
		save(edit);
		AppTestSupport.back(list, edit);
		// The list reloads after the edit without blocking, so this looks the ListView up again on
		// every poll until row 2 shows the new name.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "韩梅梅".equals(row((ListView) list.findViewById(R.id.listView), 2, R.id.addresslist_item_tv_name));
			}
		});

		// The right button switches the list into delete mode, where the add button deletes the
		// selected row. Pressed with nothing selected, it only shows a toast.
		list.findViewById(R.id.btn_right).performClick();
		list.findViewById(R.id.btn_add).performClick();
		assertEquals(list.getString(R.string.sc_deliverlist_chooseitem2delete), AppTestSupport.toast());
		// In delete mode the same row click selects row 2 instead of opening the form.
		rows.performItemClick(null, 2, 2);
		list.findViewById(R.id.btn_add).performClick();
		AppTestSupport.waitForToast(list.getString(R.string.basic_delete_success));
		// The count drops from three to two on the same screen. Opening a new list screen and
		// waiting for two rows confirms that the server dropped the address too.
		assertEquals(2, rows.getCount());
		rows(AppTestSupport.open(ShopAddressListActivity.class, null), 2);
	}

	@Test
	public void anOrderPicksOneOfTheAddresses() throws Exception {
		AppTestSupport.home(1);
		Bundle pick = new Bundle();
		// Passing deliverId puts the list into picking mode, where a row tap returns that address
		// instead of opening the form.
		pick.putInt("deliverId", 0);
		Activity list = AppTestSupport.open(ShopAddressListActivity.class, pick);
		rows(list, 2).performItemClick(null, 1, 1);

		assertTrue(list.isFinishing());
		// Result code 1 and the DeliverBean under "data" are what the caller reads back; row 1 is
		// the user's second address.
		assertEquals(1, shadowOf(list).getResultCode());
		DeliverBean picked = (DeliverBean) shadowOf(list).getResultIntent().getSerializableExtra("data");
		assertEquals("深南大道6008号", picked.getStreet());
	}

	@Test
	public void checksTheListAndTheForm() throws Exception {
		// A new user has no addresses, so the list loads empty and the wait only needs it to
		// become visible.
		JsonObject user = AccountTestSupport.newUser("abc123", true);
		final Activity list = openAddresses(user.get("id").getAsInt());
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.findViewById(R.id.listView).getVisibility() == View.VISIBLE;
			}
		});
		list.findViewById(R.id.btn_right).performClick();
		// With no addresses, the right button refuses to enter delete mode.
		assertEquals(list.getString(R.string.sc_deliver_notexist), AppTestSupport.toast());

		list.findViewById(R.id.btn_add).performClick();
		Activity form = AppTestSupport.follow(list);
		fill(form, "建国路1号", "李雷", "13911112222");
		// The form checks the region first, then the street, the name and the phone, each with its
		// own toast. A seven-digit phone is refused.
		form.findViewById(R.id.bottom_red_center_btn).performClick();
		assertEquals(form.getString(R.string.sc_address_click_province), AppTestSupport.toast());
		pickRegion(form);
		assertRefused(form, "", "李雷", "13911112222", R.string.sc_input_street);
		assertRefused(form, "建国路1号", "", "13911112222", R.string.sc_input_name);
		assertRefused(form, "建国路1号", "李雷", "1391111", R.string.check_login_phone);
		// No refusal closes the form.
		assertFalse(form.isFinishing());
	}

	/** Logs the user in and opens the addresses from the mine tab's account screen. */
	private static Activity openAddresses(int userId) throws Exception {
		// home logs the given user in and returns the main screen; the account screen is opened
		// from its mine tab.
		Activity account = AppTestSupport.openFromMine(AppTestSupport.home(userId), R.id.rel_mine_useinfo);
		account.findViewById(R.id.rel_address).performClick();
		return AppTestSupport.follow(account);
	}

	/** The address list, once it shows count rows. */
	private static ListView rows(Activity list, final int count) throws Exception {
		final ListView rows = (ListView) list.findViewById(R.id.listView);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list stays hidden until it has loaded, so the wait requires it to be visible
				// as well as to have the count.
				return rows.getVisibility() == View.VISIBLE && rows.getCount() == count;
			}
		});
		return rows;
	}

	private static String row(ListView rows, int position, int id) {
		// Builds a new row view from the adapter, so the text read comes from the adapter's
		// current data even when the row is off screen.
		View view = rows.getAdapter().getView(position, null, rows);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Takes the region the picker offers first. */
	private static void pickRegion(Activity form) {
		form.findViewById(R.id.rl_address_info).performClick();
		AppTestSupport.pick();
	}

	private static void fill(Activity form, String street, String name, String phone) {
		((TextView) form.findViewById(R.id.addressmanager_et_input_street)).setText(street);
		((TextView) form.findViewById(R.id.addressmanager_et_input_name)).setText(name);
		((TextView) form.findViewById(R.id.addressmanager_et_input_phone)).setText(phone);
	}

	private static void save(Activity form) throws Exception {
		form.findViewById(R.id.bottom_red_center_btn).performClick();
		// Waiting for the form to finish makes sure the save completed before the caller goes back
		// to the list.
		AppTestSupport.waitForFinish(form);
	}

	/**
	 * Unlike save, this does not wait for the form to close, because a refused form stays open and
	 * shows its toast at once.
	 */
	private static void assertRefused(Activity form, String street, String name, String phone, int message) {
		fill(form, street, name, phone);
		form.findViewById(R.id.bottom_red_center_btn).performClick();
		assertEquals(form.getString(message), AppTestSupport.toast());
	}
}
