/*
 * Drives the home activity as user 1 against the test server. It clicks each of the three tab
 * buttons and uses shown() to check which single tab fragment is visible after each click. It then
 * sends back twice to check the exit toast and that the activity finishes. Tab fragments must be
 * kept and hidden rather than replaced, because returning to tab_xt has to give back the same
 * instance.
 */
package com.draritra.user.base.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.base.fragment.ConserveFragment;
import com.draritra.user.base.fragment.MineFragment;
import com.draritra.user.base.fragment.MyCarInsuranceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@Test
	public void switchesTabsKeepingThemAndExitsOnASecondBack() throws Exception {
		MainTabActivity main = AppTestSupport.home(1);
		Fragment home = shown(main);
		assertTrue(home instanceof ConserveFragment);

		main.findViewById(R.id.tab_sc).performClick();
		assertTrue(shown(main) instanceof MyCarInsuranceFragment);
		main.findViewById(R.id.tab_wd).performClick();
		assertTrue(shown(main) instanceof MineFragment);
		main.findViewById(R.id.tab_xt).performClick();
		// assertSame, not instanceof: the very first fragment object must come back, so a switch
		// that recreated fragments fails here.
		assertSame(home, shown(main));

		// The first back press only shows the exit toast and leaves the activity alive; only the
		// second one finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.basic_exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** The one tab fragment on show. */
	private static Fragment shown(MainTabActivity main) {
		// Idles first so the fragment transactions queued by a tab click are applied before the
		// manager is queried.
		AppTestSupport.idle();
		Fragment shown = null;
		for (String tag : new String[] {"conserveFragment", "shopFragment", "mineFragment"}) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			// A fragment counts as shown only if it is added and not hidden. The null check fails
			// if two tags are visible at once, and null is returned when none is.
			if (f != null && f.isAdded() && !f.isHidden()) {
				assertEquals(null, shown);
				shown = f;
			}
		}
		return shown;
	}
}
