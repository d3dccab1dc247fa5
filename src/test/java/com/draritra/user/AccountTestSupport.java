package com.draritra.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.view.PromptDialog;
import com.draritra.user.module.pub.bean.UserBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import carapp.server.Store;

/**
 * Helpers of the account tests: users of their own in the stand-in (so that changing a password, a
 * mobile or a profile leaves the seed users alone), logging in as the app does, the SMS code the
 * stand-in sent, toasts, dialogs and handing a finished screen's result back to its caller.
 */
public final class AccountTestSupport {

	private AccountTestSupport() {
	}

	/** A mobile no user of the stand-in has. */
	public static String freeMobile() throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		synchronized (store) {
			String mobile;
			do {
				mobile = String.valueOf(13900000000L + (System.nanoTime() / 1000) % 100000000L);
			} while (findByMobile(store, mobile) != null);
			return mobile;
		}
	}

	/** Adds a user with a city (and a default car when withCar) to the stand-in; returns the stored object. */
	public static JsonObject newUser(String password, boolean withCar) throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		synchronized (store) {
			JsonObject user = new JsonObject();
			user.addProperty("mobile", freeMobile());
			user.addProperty("password", password);
			user.addProperty("name", "王五");
			user.addProperty("nickName", "老王");
			user.addProperty("sex", 2);
			user.addProperty("birthday", "1985-06-01");
			user.addProperty("citySn", "330100");
			int id = store.insert("users", user);
			if (withCar) {
				JsonObject car = new JsonObject();
				car.addProperty("userId", id);
				car.addProperty("brandId", 4);
				car.addProperty("brandName", "丰田");
				car.addProperty("seriesId", 401);
				car.addProperty("seriesName", "卡罗拉");
				car.addProperty("modelId", 40101);
				car.addProperty("modelName", "2016款 1.2T CVT GL");
				car.addProperty("info", "丰田卡罗拉2016款 1.2T CVT GL");
				car.addProperty("buyTime", "2016-08");
				car.addProperty("isDefault", 1);
				store.insert("userCars", car);
			}
			return user;
		}
	}

	/** The stand-in's stored user of that id. */
	public static JsonObject storedUser(int id) throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		synchronized (store) {
			return store.find("users", "id", id).deepCopy();
		}
	}

	/** Logs the user in as the app keeps it, starts the app and returns the home screen it opens. */
	public static MainTabActivity logIn(int userId) throws Exception {
		AppTestSupport.startServer();
		UserBean user = new UserBean();
		user.setId(userId);
		DataModule.getInstance().saveLoginedUserInfo(user);
		DataModule.getInstance().setLoginStatus(true);
		return (MainTabActivity) AppTestSupport.follow(AppTestSupport.launch());
	}

	/** On the home screen: opens the mine tab, taps the row and returns the screen it opens. */
	public static Activity openFromMine(MainTabActivity main, int rowId) throws Exception {
		main.findViewById(R.id.tab_wd).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(rowId).performClick();
		return AppTestSupport.follow(main);
	}

	/** Hands the finished screen's result to the screen that started it for a result. */
	public static void returnResult(Activity finished, Activity caller) {
		ShadowActivity shadow = Shadows.shadowOf(finished);
		Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** The code the stand-in last sent to this mobile by SMS (action 103), or null. */
	public static String sentCode(String mobile) throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		synchronized (store) {
			for (JsonElement e : store.list("verifyCodes")) {
				if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
					return e.getAsJsonObject().get("verify").getAsString();
				}
			}
			return null;
		}
	}

	/** Runs what is posted to the main looper, then returns the latest toast's text. */
	public static String toast() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the latest toast reads text (requests answer asynchronously). */
	public static void waitForToast(final String text) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits until one of the app's dialogs (not the loading one) is showing and returns it. */
	public static Dialog waitForDialog() throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the item at position in the list of the dialog showing. */
	public static void chooseInDialog(int position) throws Exception {
		ListView list = find(waitForDialog().getWindow().getDecorView(), ListView.class);
		list.performItemClick(null, position, position);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of that class under root. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static JsonObject findByMobile(Store store, String mobile) {
		for (JsonElement e : store.list("users")) {
			JsonElement m = e.getAsJsonObject().get("mobile");
			if (m != null && mobile.equals(m.getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
