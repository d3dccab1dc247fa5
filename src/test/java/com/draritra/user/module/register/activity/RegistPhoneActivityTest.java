/*
 * Covers sign-up by mobile and the car form that follows it. Registration sends an SMS code,
 * submits mobile, code, password and nickname, then opens the car form, and submitting that form
 * lands on the home tabs logged in. The same form is also opened from home for a user without a
 * car. chooseCar and fillCar drive the brand screen and its popup. The refusal tests change one
 * field at a time, so each check is reached while the earlier ones pass.
 */
package com.draritra.user.module.register.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistPhoneActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void registersWithAnSmsCodeAndAddsTheFirstCar() throws Exception {
		Activity login = AppTestSupport.follow(AppTestSupport.launch());
		login.findViewById(R.id.login_register).performClick();
		Activity regist = AppTestSupport.follow(login);
		String mobile = AccountTestSupport.freeMobile();
		text(regist, R.id.et_phone, mobile);
		regist.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast(regist.getString(R.string.regist_sended_vcode));
		// The code comes from the server's record for this mobile, so it can only be read after
		// the send request was answered.
		fill(regist, mobile, AccountTestSupport.sentCode(mobile), "abc123", "新车主");
		regist.findViewById(R.id.btn_regist).performClick();

		Activity info = AppTestSupport.follow(regist);
		fillCar(info, "大众", "速腾", "2015款 1.6L 手动时尚型");
		info.findViewById(R.id.btn_add).performClick();

		assertTrue(AppTestSupport.follow(info) instanceof MainTabActivity);
		// The login screen opened at launch must be finishing once the user is registered.
		assertTrue(login.isFinishing());
		assertTrue(DataModule.getInstance().isLogined());
		assertEquals(mobile, DataModule.getInstance().getLoginUserInfo().getMobile());
		assertEquals("新车主", DataModule.getInstance().getLoginUserInfo().getNickName());
		UserCarBean car = DataModule.getInstance().getUserCar();
		// The car info is brand, series and model joined with no separator.
		assertEquals("大众速腾2015款 1.6L 手动时尚型", car.getInfo());
		// pick() takes the date the picker first offers, and that is stored as this buying month.
		assertEquals("2010-01", car.getBuyTime());
	}

	@Test
	public void aCarAddedFromTheHomeTabsPromptIsKeptOnThePhone() throws Exception {
		// With false as the second argument, home opens the car form at once, as the next
		// assertion checks.
		JsonObject user = AccountTestSupport.newUser("abc123", false);
		MainTabActivity main = AppTestSupport.home(user.get("id").getAsInt());
		Activity info = AppTestSupport.follow(main);
		assertTrue(info instanceof RegistInformationActivity);

		fillCar(info, "本田", "雅阁", "2016款 2.0L 舒适版");
		info.findViewById(R.id.btn_add).performClick();
		// On this path the form is expected to finish rather than open another screen.
		AppTestSupport.waitForFinish(info);

		assertEquals("本田", DataModule.getInstance().getUserCar().getBrandName());
		// The car must reach both the data module and the static GlobeConfig copy.
		assertEquals("本田", GlobeConfig.getUserCar().getBrandName());
	}

	@Test
	public void registrationChecksTheMobileTheCodeThePasswordAndTheName() throws Exception {
		Activity regist = AppTestSupport.open(RegistPhoneActivity.class, null);
		// Seven digits fail the local format check, whose toast is read at once; an eleven-digit
		// mobile already on file is refused by the server, so that toast is waited for.
		text(regist, R.id.et_phone, "1380000");
		regist.findViewById(R.id.tv_message).performClick();
		assertEquals(regist.getString(R.string.regist_warn), AppTestSupport.toast());
		text(regist, R.id.et_phone, "13800000001");
		regist.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast("该手机号已注册");

		String mobile = AccountTestSupport.freeMobile();
		text(regist, R.id.et_phone, mobile);
		regist.findViewById(R.id.tv_message).performClick();
		AppTestSupport.waitForToast(regist.getString(R.string.regist_sended_vcode));
		String code = AccountTestSupport.sentCode(mobile);
		// With a fresh mobile and a real code, each refusal breaks one field in turn: a bad
		// mobile, an empty code, then a wrong code, a five-character password and a name of one
		// space.
		assertRefused(regist, "1380000", code, "abc123", "新车主", R.string.check_login_phone);
		assertRefused(regist, mobile, "", "abc123", "新车主", R.string.regist_code);
		fill(regist, mobile, code + "1", "abc123", "新车主");
		regist.findViewById(R.id.btn_regist).performClick();
		// Only the server finds a wrong code, and no screen may open after it.
		AppTestSupport.waitForToast("验证码错误");
		assertNull(shadowOf(regist).getNextStartedActivity());
		assertRefused(regist, mobile, code, "abc12", "新车主", R.string.check_register_pwmin6);
		assertRefused(regist, mobile, code, "abc123", " ", R.string.regist_set_username);
	}

	@Test
	public void theCarFormChecksTheCarTheBuyingTimeThePriceAndTheDistance() throws Exception {
		AppTestSupport.follow(AppTestSupport.launch());
		Activity info = AppTestSupport.open(RegistInformationActivity.class, null);
		// The empty form reports the missing car first; each later step fills one more field, so
		// the next check in order is the one hit.
		info.findViewById(R.id.btn_add).performClick();
		assertEquals(info.getString(R.string.information_check_car), AppTestSupport.toast());

		chooseCar(info, "宝马", "3系", "2017款 320Li 时尚型");
		info.findViewById(R.id.btn_add).performClick();
		assertEquals(info.getString(R.string.information_check_buy_car), AppTestSupport.toast());

		info.findViewById(R.id.tv_time).performClick();
		AppTestSupport.pick();
		// A price of 0 is refused and 25 passes, and the distance, still empty, is refused last.
		text(info, R.id.et_price, "0");
		info.findViewById(R.id.btn_add).performClick();
		assertEquals(info.getString(R.string.information_check_price), AppTestSupport.toast());

		text(info, R.id.et_price, "25");
		info.findViewById(R.id.btn_add).performClick();
		assertEquals(info.getString(R.string.information_check_distance), AppTestSupport.toast());
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	/**
	 * The message is read at once and no activity may start, so this helper suits only checks made
	 * before any request is sent.
	 */
	private static void assertRefused(Activity regist, String mobile, String code, String password, String name, int message) {
		fill(regist, mobile, code, password, name);
		regist.findViewById(R.id.btn_regist).performClick();
		assertEquals(regist.getString(message), AppTestSupport.toast());
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	private static void fill(Activity regist, String mobile, String code, String password, String name) {
		text(regist, R.id.et_phone, mobile);
		text(regist, R.id.et_message, code);
		text(regist, R.id.et_password, password);
		text(regist, R.id.et_username, name);
	}

	/** Chooses the car from the dictionary, takes the buying time the picker offers, and types price and distance. */
	private static void fillCar(Activity info, String brand, String series, String model) throws Exception {
		chooseCar(info, brand, series, model);
		info.findViewById(R.id.tv_time).performClick();
		AppTestSupport.pick();
		text(info, R.id.et_price, "25");
		text(info, R.id.et_distance, "3.5");
	}

	private static void chooseCar(Activity info, String brand, String series, String model) throws Exception {
		// The brand list is its own activity; series and model are then picked in a popup shown
		// over it.
		info.findViewById(R.id.tv_pinpai).performClick();
		Activity choose = AppTestSupport.follow(info);
		ListView brands = (ListView) choose.findViewById(R.id.listView);
		brands.performItemClick(null, position(brands, brand), 0);
		ListView list = (ListView) latestPopup().getContentView().findViewById(R.id.lv_car);
		// Series and model come from the same popup list, so after the series click that list must
		// hold the models for position to find one.
		list.performItemClick(null, position(list, series), 0);
		list.performItemClick(null, position(list, model), 0);
		// Returns the choice to the car form as a result before the form is read or submitted.
		AppTestSupport.back(info, choose);
	}

	private static PopupWindow latestPopup() {
		// Takes the popup most recently shown in the application, which is the one the brand click
		// just opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Position of the row whose bean is named name. */
	private static int position(ListView list, String name) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// getName is called by reflection so one helper serves brand, series and model beans;
			// null rows are skipped, and a row type without getName throws.
			if (item != null && name.equals(item.getClass().getMethod("getName").invoke(item))) {
				return i;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	private static void text(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
