/*
 * Drives the app from a cold start and asserts nothing. It brings up the shared CarAppServer and
 * launches the manifest's launcher activity under Robolectric. It then follows the first activity
 * that launcher starts and prints the visible texts of the screen it reaches.
 */
package com.draritra.user;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the backend stand-in on loopback, launches the manifest's
 * launcher activity under Robolectric, follows it to the screen it leads to, and prints what that
 * screen shows. Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in on 127.0.0.1:" + AppTestSupport.startServer().getPort());
		Activity launcher = AppTestSupport.launch();
		System.out.println("launched " + launcher.getClass().getSimpleName());
		// follow idles the main looper until the launcher has started another activity, and fails
		// after twenty seconds if it never does.
		Activity screen = AppTestSupport.follow(launcher);
		System.out.println("reached " + screen.getClass().getSimpleName() + ", which shows:");
		System.out.println(AppTestSupport.describe(screen));
	}
}
