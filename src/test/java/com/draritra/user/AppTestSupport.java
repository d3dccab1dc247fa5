package com.draritra.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import carapp.server.CarAppServer;

/**
 * Starts the backend stand-in on a free loopback port, points the code's fixed hosts at it with the
 * JVM's proxy setting, and runs the main looper until an asynchronous reply has arrived.
 */
public final class AppTestSupport {

	private static CarAppServer server;

	private AppTestSupport() {
	}

	public static synchronized CarAppServer startServer() throws Exception {
		if (server == null) {
			server = new CarAppServer(0);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Launches the manifest's launcher activity, as the phone's home screen would. */
	public static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	/** Waits until the activity starts another one, and opens that one. */
	public static Activity follow(Activity from) throws Exception {
		final ShadowActivity shadow = Shadows.shadowOf(from);
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadow.getNextStartedActivity();
				return next[0] != null;
			}
		});
		return open(next[0]);
	}

	/** The texts a person sees on the screen, one visible text view a line. */
	public static String describe(View view) {
		StringBuilder sb = new StringBuilder();
		describe(view, sb);
		return sb.toString();
	}

	private static void describe(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), sb);
			}
		}
	}

	/** Idles the main looper until the condition holds, or fails after twenty seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
