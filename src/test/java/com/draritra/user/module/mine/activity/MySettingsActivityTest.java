/*
 * Checks the version entry in Settings. When the backend's latest versionCode is raised to 2, a
 * prompt with the release remark and an update button must appear. With the seeded value, the app
 * only shows the up-to-date toast and no PromptDialog.
 */
package com.draritra.user.module.mine.activity;

import android.app.Activity;
import android.app.Dialog;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.common.view.PromptDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import carapp.server.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

	private Activity settings;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		settings = AppTestSupport.openFromMine(AppTestSupport.home(1), R.id.rel_mine_setting);
	}

	@Test
	public void offersTheNewerVersionTheBackendHolds() throws Exception {
		// The store is reached through startServer's returned server, so the change is made on the
		// backend the app queries.
		Store store = AppTestSupport.startServer().getStore();
		JsonObject latest = store.get("latestVersion").getAsJsonObject();
		// A versionCode of 2 makes the backend report a newer build, and the finally block
		// restores 1 whether or not the checks passed.
		latest.addProperty("versionCode", 2);
		try {
			settings.findViewById(R.id.settings_tv_version).performClick();
			Dialog prompt = AppTestSupport.waitForDialog();
			String shown = AppTestSupport.describe(prompt.getWindow().getDecorView());
			// The prompt's whole view text must contain the stored remark and the update_now
			// label.
			assertTrue(shown, shown.contains(latest.get("remark").getAsString()));
			assertTrue(shown, shown.contains(settings.getString(R.string.update_now)));
		} finally {
			latest.addProperty("versionCode", 1);
		}
	}

	@Test
	public void saysSoWhenTheAppIsUpToDate() throws Exception {
		settings.findViewById(R.id.settings_tv_version).performClick();

		AppTestSupport.waitForToast("已是最新版本");
		// No PromptDialog may open when the app is up to date.
		assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
	}
}
