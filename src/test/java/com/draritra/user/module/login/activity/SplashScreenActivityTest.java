/*
 * Launches the app from its splash screen and checks where it leads. It goes to login when nobody
 * is logged in, to the home tab when a user is, and to an error prompt when the client init
 * request cannot reach the server. Each test follows the screen the launch opens.
 */
package com.draritra.user.module.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.fragment.ConserveFragment;
import com.draritra.user.common.data.DataModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void startLeadsToLoginWhenNoUserIsLoggedIn() throws Exception {
		Activity screen = AppTestSupport.follow(AppTestSupport.launch());

		assertTrue(screen instanceof LoginActivity);
		// By the time login opens, the car brand dictionary has been loaded and holds more than
		// one brand.
		assertTrue(DataModule.loadDict("carbrands", com.draritra.user.module.pub.bean.CarBrandBean.class).size() > 1);
	}

	@Test
	public void startLeadsToTheHomeTabWhenAUserIsLoggedIn() throws Exception {
		AppTestSupport.logIn(1);

		Activity screen = AppTestSupport.follow(AppTestSupport.launch());

		assertTrue(screen instanceof MainTabActivity);
		// The home tab is the ConserveFragment held in realtabcontent.
		assertTrue(((MainTabActivity) screen).getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ConserveFragment);
		assertEquals("13800000001", DataModule.getInstance().getLoginUserInfo().getMobile());
	}

	@Test
	public void failedClientInitShowsItsErrorPrompt() throws Exception {
		// Binding port 0 picks a free port, and closing it at once leaves a port that nothing
		// listens on.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		// Pointing the HTTP proxy port there makes the client init request fail to connect.
		System.setProperty("http.proxyPort", String.valueOf(port));

		AppTestSupport.launch();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});

		Dialog prompt = ShadowDialog.getLatestDialog();
		String shown = AppTestSupport.describe(prompt.getWindow().getDecorView());
		// The dialog's text is the assertion message, so a failure shows what the prompt actually
		// said.
		assertTrue(shown, shown.contains(prompt.getContext().getString(R.string.reterror_network_java_net_error)));
	}
}
