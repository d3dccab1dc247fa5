/*
 * Checks the city picker in three cases. A chosen city is saved for the user and still shown when
 * home is opened again. A user without a city is held in the picker until one is chosen. The
 * picker lists nothing when no city dictionary is on disk. Each test makes its own account through
 * AccountTestSupport, so the stored user can be read back after a change.
 */
package com.draritra.user.module.pub.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.module.login.bean.CityBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

	@Test
	public void theChosenCityIsKeptAndShownAfterARestart() throws Exception {
		JsonObject user = AccountTestSupport.newUser("abc123", true);
		int id = user.get("id").getAsInt();
		MainTabActivity main = AppTestSupport.home(id);
		Button city = (Button) main.findViewById(R.id.btn_left);
		// A newly made user starts with this city on the left button.
		assertEquals("杭州市", city.getText().toString());

		city.performClick();
		Activity picker = AppTestSupport.follow(main);
		ListView list = (ListView) picker.findViewById(R.id.listView);
		assertTrue(list.getCount() > 1);
		// The row is found by name, not by index, because the list holds several cities and their
		// order is not fixed here.
		list.performItemClick(null, position(list, "深圳市"), 0);
		AppTestSupport.waitForFinish(picker);
		assertEquals("已切换到深圳市", AppTestSupport.toast());
		// Hands the picker's result to the home screen so the button text is updated before it is
		// read.
		AppTestSupport.back(main, picker);
		assertEquals("深圳市", city.getText().toString());
		// The choice is checked in the stored account as well, not only on screen.
		assertEquals("440300", AccountTestSupport.storedUser(id).get("citySn").getAsString());

		// Opening home again acts as the restart, so the city shown must come from storage.
		main = AppTestSupport.home(id);
		assertEquals("深圳市", ((Button) main.findViewById(R.id.btn_left)).getText().toString());
	}

	@Test
	public void aUserWithoutACityCannotLeaveThePickerWithoutChoosing() throws Exception {
		JsonObject user = AccountTestSupport.newUser("abc123", true);
		// The city serial is blanked before home opens, and the next activity home starts is then
		// expected to be the picker.
		user.addProperty("citySn", "");
		MainTabActivity main = AppTestSupport.home(user.get("id").getAsInt());
		Activity picker = AppTestSupport.follow(main);
		assertTrue(picker.getClass().getName(), picker instanceof CityActivity);

		// The back key and the left button must both only repeat the prompt; the picker not
		// finishing shows that neither closed it.
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("请选择城市", AppTestSupport.toast());
		picker.findViewById(R.id.btn_left).performClick();
		assertEquals("请选择城市", AppTestSupport.toast());
		assertFalse(picker.isFinishing());
	}

	@Test
	public void thePickerOpensWhenNoCityListIsStored() throws Exception {
		AppTestSupport.logIn(AccountTestSupport.newUser("abc123", true).get("id").getAsInt());
		// The dictionary file and the in-memory list are both cleared, so the picker has no source
		// of cities at all.
		new File(DataModule.getDictFilePath(), "city.dic").delete();
		GlobeConfig.listCitys = null;
		Activity picker = AppTestSupport.open(CityActivity.class, null);
		assertEquals(0, ((ListView) picker.findViewById(R.id.listView)).getCount());
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			// The instanceof check skips rows that are not CityBean items before a name is read.
			if (list.getItemAtPosition(i) instanceof CityBean && name.equals(((CityBean) list.getItemAtPosition(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError(name + " is not listed");
	}
}
