package com.draritra.user;

import android.os.Looper;

import org.robolectric.Shadows;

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

	/** Idles the main looper until the condition holds, or fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
