package com.draritra.user.module.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.module.pub.bean.UserBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import carapp.server.CarAppServer;

/**
 * Helpers of the shop, team-buy, points and coupon tests: a stand-in of the test's own (the jobs place
 * orders and spend points), the logged-in user with an empty cart, and waiting for what a screen shows.
 */
public final class ShopTestSupport {

	private ShopTestSupport() {
	}

	/** Starts a stand-in for this test only and points the app at it; stop it after the test. */
	public static CarAppServer ownServer() throws Exception {
		AppTestSupport.startServer();
		CarAppServer server = new CarAppServer(0);
		server.start();
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Logs the user in as the app keeps it; the phone's cart table outlives a test, so it is emptied. */
	public static void logIn(int userId) {
		GlobeConfig.logout();
		UserBean user = new UserBean();
		user.setId(userId);
		DataModule.getInstance().saveLoginedUserInfo(user);
		DataModule.getInstance().setLoginStatus(true);
		MyDBUtil.getInstance().emptyCart();
	}

	/** Starts the app as the logged-in user (it locates the phone) and returns the home tab's screen. */
	public static Activity home(int userId) throws Exception {
		logIn(userId);
		return AppTestSupport.follow(AppTestSupport.launch());
	}

	/** Opens the screen with the "data" bundle, as the app's skip() does. */
	public static Activity open(Class<? extends Activity> screen, Bundle data) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (data != null) {
			intent.putExtra("data", data);
		}
		return AppTestSupport.open(intent);
	}

	/** Waits until the child screen closes and hands its result back to the parent. */
	public static void back(Activity parent, final Activity child) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return child.isFinishing();
			}
		});
		Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
				Shadows.shadowOf(child).getResultIntent());
	}

	public static void waitForRows(final ListView list, final int rows) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}

	/** Waits until the screen shows the text; returns all it shows. */
	public static String waitForText(final Activity screen, final String text) throws Exception {
		try {
			AppTestSupport.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shown(screen).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("\"" + text + "\" not shown in:\n" + shown(screen));
		}
		return shown(screen);
	}

	public static String shown(Activity screen) {
		return AppTestSupport.describe(screen.getWindow().getDecorView());
	}

	/** Waits until the latest toast says the text. */
	public static void waitForToast(final String text) throws Exception {
		try {
			AppTestSupport.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return text.equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("toast \"" + text + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Waits until a dialog shows the text. */
	public static void waitForDialog(final String text) throws Exception {
		try {
			AppTestSupport.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					Dialog dialog = ShadowDialog.getLatestDialog();
					return dialog != null && dialog.isShowing()
							&& AppTestSupport.describe(dialog.getWindow().getDecorView()).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("no dialog shows \"" + text + "\"");
		}
	}

	/** Taps the button of the latest dialog that bears the text. */
	public static void tapInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!tapText(dialog.getWindow().getDecorView(), text)) {
			throw new AssertionError("no \"" + text + "\" in the dialog");
		}
		idle();
	}

	public static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean tapText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tapText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
