/*
 * Shared Robolectric harness for the app's tests. startServer runs one CarAppServer on a free
 * loopback port and sets the JVM proxy properties so the app's HTTP reaches it; OwnServer swaps in
 * a per-test server. Screens are opened with open or launch, then chained with follow, which reads
 * the intents the previous activity recorded. Every wait goes through waitFor, which drains the
 * main looper and sleeps until a check over the view tree, toasts or dialogs passes. describe and
 * the text search see only visible views, and tapText climbs from a matched text to whatever
 * handles the tap.
 */
package com.draritra.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draritra.user.base.activity.MainTabActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.common.view.PromptDialog;
import com.draritra.user.common.view.wheelview.WheelView;
import com.draritra.user.module.pub.bean.UserBean;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import carapp.server.CarAppServer;
import carapp.server.Store;
import carapp.server.WeChatHttps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts the backend stand-in on a free loopback port, points the code's fixed hosts at it with the
 * JVM's proxy setting (and WeChat's https host, through WeChatHttps), and runs the main looper until an
 * asynchronous reply has arrived. Also the steps the tests share: logging in, opening screens, waiting
 * for what a screen, a toast or a dialog shows, tapping what shows a text, turning a picker's wheels and
 * handing a finished screen's result back to its caller.
 */
public final class AppTestSupport {

	/**
	 * JVM-wide: created on the first startServer call and never stopped here, so every later call
	 * reuses it and only re-points the proxy properties.
	 */
	private static CarAppServer server;

	private AppTestSupport() {
	}

	/**
	 * Synchronized so two first callers cannot create two servers. Port 0 lets the system choose a
	 * free port, and getPort reports the bound one. The proxy properties are written on every
	 * call, not only the first, so a call made after an OwnServer test points the app back at the
	 * shared server.
	 */
	public static synchronized CarAppServer startServer() throws Exception {
		if (server == null) {
			server = new CarAppServer(0);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		WeChatHttps.install();
		return server;
	}

	/**
	 * A stand-in of the test's own, for tests whose jobs change the data: as a @Rule, started and the
	 * app pointed at it before each test, stopped after it.
	 */
	public static final class OwnServer extends ExternalResource {

		/**
		 * This test's server; it is created in before and stopped in after, and it is the one the
		 * proxy port names while the test runs.
		 */
		private CarAppServer own;

		@Override
		protected void before() throws Throwable {
			startServer();
			own = new CarAppServer(0);
			own.start();
			System.setProperty("http.proxyPort", String.valueOf(own.getPort()));
		}

		@Override
		protected void after() {
			// Stops only this test's server; the shared one keeps running for other tests.
			own.stop();
		}

		/**
		 * Lets a test read or seed the data the app's requests work on in this server.
		 */
		public Store getStore() {
			return own.getStore();
		}

		/** Adds a user with a mobile and nothing else (no address, no points); returns its id. */
		public int addUser(String mobile) {
			JsonObject user = new JsonObject();
			user.addProperty("mobile", mobile);
			return own.getStore().insert("users", user);
		}
	}

	/** Logs the user in as the app keeps it; the phone's cart table outlives a test, so it is emptied. */
	public static void logIn(int userId) {
		// Only the id is set on the saved UserBean; every other field keeps the bean's default.
		// The cart is emptied after the session is stored.
		GlobeConfig.logout();
		UserBean user = new UserBean();
		user.setId(userId);
		DataModule.getInstance().saveLoginedUserInfo(user);
		DataModule.getInstance().setLoginStatus(true);
		MyDBUtil.getInstance().emptyCart();
	}

	/** Starts the app logged in as that user and returns the screen it opens (the tabs, home shown). */
	public static MainTabActivity home(int userId) throws Exception {
		// The cast holds only when the first activity the launcher starts is a MainTabActivity;
		// anything else throws ClassCastException here.
		logIn(userId);
		return (MainTabActivity) follow(launch());
	}

	/** Launches the manifest's launcher activity, as the phone's home screen would. */
	public static Activity launch() throws Exception {
		// The launch intent names the manifest's launcher component explicitly, which the other
		// open needs to resolve the class.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		// The intent must carry an explicit component; its class is loaded by name. setup() takes
		// the activity through create, start, post-create, resume and visible, so its layout is
		// inflated and attached when returned.
		Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	/** Opens the screen with the "data" bundle (none when null), as the app's skip() does. */
	public static Activity open(Class<? extends Activity> screen, Bundle data) throws Exception {
		// The bundle goes under the single extra key "data"; passing null leaves the intent with
		// no extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (data != null) {
			intent.putExtra("data", data);
		}
		return open(intent);
	}

	/** Waits until the activity starts another one, and opens that one. */
	public static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity pops the oldest intent the shadow recorded, so any earlier,
		// unconsumed start is followed instead of the newest. openFromMine clears the list first
		// for that reason. The one-slot array carries the intent out of the anonymous Callable,
		// which cannot assign a local variable.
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

	/** On the tabs: opens the mine tab, taps the entry and returns the screen it opens. */
	public static Activity openFromMine(Activity main, int entryId) throws Exception {
		// idle runs the work the tab click posted, so the mine tab's entry view exists before it
		// is looked up.
		main.findViewById(R.id.tab_wd).performClick();
		idle();
		// Drops intents recorded earlier, for example by the launcher flow, so follow opens the
		// one the entry starts.
		Shadows.shadowOf(main).clearNextStartedActivities();
		main.findViewById(entryId).performClick();
		return follow(main);
	}

	/** The list of the orders hub's (MyOrdersActivity's) tab. */
	public static ListView ordersTab(Activity hub, int tab) {
		// The casts hold only if the pager's adapter is a FragmentPagerAdapter and the page's
		// layout has a ListView with id listView. getView() is non-null only once that tab's
		// fragment has created its view.
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) hub.findViewById(R.id.pager)).getAdapter();
		return (ListView) pages.getItem(tab).getView().findViewById(R.id.listView);
	}

	/** The activity the screen last started for a result (taken off its list of started ones too). */
	public static ShadowActivity.IntentForResult startedForResult(Activity screen) {
		// startActivityForResult is also recorded in the plain started list. Popping that list
		// first keeps a later follow from reopening the same intent, provided nothing else was
		// started before it.
		Shadows.shadowOf(screen).getNextStartedActivity();
		return Shadows.shadowOf(screen).getNextStartedActivityForResult();
	}

	/** Waits until the screen finishes. */
	public static void waitForFinish(final Activity screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// isFinishing turns true as soon as the screen calls finish(); onDestroy need not
				// have run.
				return screen.isFinishing();
			}
		});
	}

	/** Waits until the child screen closes and hands its result back to the parent. */
	public static void back(Activity parent, Activity child) throws Exception {
		// receiveResult matches the child's own intent against the ones the parent started for
		// result to recover the request code. It then calls the parent's onActivityResult with
		// what the child passed to setResult. The child must therefore be the activity opened from
		// that exact intent.
		waitForFinish(child);
		ShadowActivity shadow = Shadows.shadowOf(child);
		Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		// Runs UI work that onActivityResult posted, so the parent shows the result before the
		// test reads it.
		idle();
	}

	/** The texts a person sees on the screen, one visible text view a line. */
	public static String describe(Activity screen) {
		// The decor view is the window's root, so the title bar and the content are both included.
		return describe(screen.getWindow().getDecorView());
	}

	/** The texts a person sees in the view, one visible text view a line. */
	public static String describe(View view) {
		StringBuilder sb = new StringBuilder();
		describe(view, sb);
		return sb.toString();
	}

	/**
	 * Pre-order and depth-first: a text view's text comes before its children's. A view that is
	 * not VISIBLE prunes its whole subtree, even a VISIBLE child. Buttons and edit fields are
	 * TextViews, so their texts appear too, and empty texts are skipped. Example: a visible layout
	 * holding text views "A", "" and an invisible "B" yields "A\n".
	 */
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
		// The condition is checked before any idling, so one that already holds returns at once.
		// Each round runs what other threads posted to the main looper, such as a request's
		// answer, then sleeps 20 ms so background work can deliver. The 20 000 ms deadline is
		// checked only between rounds, so one slow round can overrun it.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				// An AssertionError makes JUnit report a failure; the waitFor* helpers catch it
				// and rethrow with what was actually shown.
				throw new AssertionError("timed out");
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits until the screen shows the text; returns all it shows. */
	public static String waitForText(Activity screen, String text) throws Exception {
		return waitForText(screen.getWindow().getDecorView(), text);
	}

	/** Waits until the view (a screen's or a dialog's) shows the text; returns all it shows. */
	public static String waitForText(final View root, final String text) throws Exception {
		// The root is described again every round, so a text that appears after a reply still
		// counts. The match is a substring, so waiting for "10" is satisfied by "100". On timeout
		// the message lists everything visible.
		try {
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return describe(root).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("\"" + text + "\" not shown in:\n" + describe(root));
		}
		return describe(root);
	}

	/**
	 * Counts adapter items, not laid-out child views: a list of 20 items with 5 on screen has 20.
	 * A list with no adapter yet counts as not ready, and the count must equal rows exactly.
	 */
	public static void waitForRows(final ListView list, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}

	public static void tapText(Activity screen, String text) {
		tapText(screen.getWindow().getDecorView(), text);
	}

	/**
	 * Taps what shows exactly that text: the list row it sits in, else the nearest view with a click
	 * listener (itself or a parent).
	 */
	public static void tapText(View root, String text) {
		// Matching is exact and picks the first visible text view in pre-order. The fail call
		// throws, so the loop below never starts from null.
		View v = find(root, text);
		if (v == null) {
			fail("\"" + text + "\" not shown in:\n" + describe(root));
		}
		// Walking up from the matched text: if the current view's parent is an AdapterView, the
		// current view is that list's row, and its item click fires with the row's position. This
		// comes before any click listener on the view itself. Otherwise the first view with an
		// OnClickListener, starting with the text view, is clicked. Example: a text view inside a
		// row layout inside a ListView climbs once and item-clicks that row.
		while (v != null) {
			ViewParent parent = v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			// The root's parent is not a View, so the climb ends there and the fail below reports
			// that nothing handled a tap.
			v = parent instanceof View ? (View) parent : null;
		}
		fail("nothing to tap at \"" + text + "\"");
	}

	/** The first visible view under root that shows exactly the text, or null. */
	private static View find(View view, String text) {
		// Prunes hidden subtrees the same way describe does. The comparison uses the whole text,
		// so "Pay" does not match "Pay now".
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of that class under root. */
	public static <T extends View> T find(View root, Class<T> type) {
		// Unlike the text search, this ignores visibility, so a hidden view of the type can be
		// returned. The root itself is tested first, and null comes back when no view matches.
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

	/** Runs what is posted to the main looper, then returns the latest toast's text. */
	public static String toast() {
		// Idling first records a toast that a posted runnable shows. The result is null when no
		// toast has been shown since the last reset.
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the latest toast says the text (requests answer asynchronously). */
	public static void waitForToast(final String text) throws Exception {
		try {
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// Only the latest toast is compared, with exact equality. If another toast
					// follows the expected one before a check, the wait times out.
					return text.equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("toast \"" + text + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Taps the view and checks the toast it gives. */
	public static void assertToast(String expected, View clicked) {
		// Reset clears earlier toasts, so a stale text cannot pass. settle only runs work due
		// within 100 ms, so a toast shown after an asynchronous reply needs waitForToast instead.
		ShadowToast.reset();
		clicked.performClick();
		settle();
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** Waits until one of the app's dialogs (not the loading one) is showing and returns it. */
	public static Dialog waitForDialog() throws Exception {
		return waitForDialog("");
	}

	/** Waits until one of the app's dialogs (not the loading one) shows the text, and returns it. */
	public static Dialog waitForDialog(final String text) throws Exception {
		try {
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// Only the most recently shown dialog is checked, and it must be a
					// PromptDialog. If a dialog of another class was shown after the prompt, the
					// check stays false.
					Dialog dialog = ShadowDialog.getLatestDialog();
					return dialog instanceof PromptDialog && dialog.isShowing()
							&& describe(dialog.getWindow().getDecorView()).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("no dialog shows \"" + text + "\"");
		}
		// The latest dialog is read again after the wait; it is the one that passed unless yet
		// another dialog appeared since.
		return ShadowDialog.getLatestDialog();
	}

	/** Taps what bears the text in the dialog showing. */
	public static void tapInDialog(String text) throws Exception {
		// The search and the tap stay within the dialog's own window, so a matching text on the
		// screen behind it is not tapped.
		tapText(waitForDialog(text).getWindow().getDecorView(), text);
		idle();
	}

	/** Taps the item at position in the list of the dialog showing. */
	public static void chooseInDialog(int position) throws Exception {
		// performItemClick gets a null view and uses the position as the id as well. settle lets
		// the dialog's choice take effect, for example its dismissal.
		ListView list = find(waitForDialog().getWindow().getDecorView(), ListView.class);
		list.performItemClick(null, position, position);
		settle();
	}

	/** Turns the wheels of the picker showing (wheel id, item; in pairs) and confirms it. */
	public static void pick(int... wheelAndItem) {
		// The picker is the last PopupWindow shown. The arguments are read in pairs of wheel view
		// id and item index, so they need an even count. Example: pick(a, 2, b, 0) sets wheel a to
		// item 2 and wheel b to item 0, then presses the confirm button.
		View picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < wheelAndItem.length; i += 2) {
			((WheelView) picker.findViewById(wheelAndItem[i])).setCurrentItem(wheelAndItem[i + 1]);
		}
		picker.findViewById(R.id.dialog_btn_ensure).performClick();
		settle();
	}

	/** A picture of that size in the app's cache folder, as a gallery would hand it. */
	public static File photo(String name, int width, int height) throws Exception {
		// Writes a blank ARGB_8888 bitmap of width by height, as JPEG at quality 90, to
		// cacheDir/name.jpg. Reusing a name overwrites the earlier file.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Taps the photo slot, chooses the gallery and hands back the file as the gallery would. */
	public static void pickPhoto(Activity screen, View slot, File photo) throws Exception {
		slot.performClick();
		chooseInDialog(0); // 相册
		ShadowActivity.IntentForResult pick = startedForResult(screen);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Shadows.shadowOf(screen).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/** Picks a picture from the gallery into the image slot and waits until the slot shows it. */
	public static void pickPhoto(Activity screen, final View slot) throws Exception {
		// The slot must be an ImageView. Its drawable is cleared before the pick, so the wait
		// below sees the newly decoded picture and not one the slot already held.
		File photo = photo("photo", 64, 48);
		((ImageView) slot).setImageDrawable(null);
		pickPhoto(screen, slot, photo);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) slot).getDrawable() != null;
			}
		});
	}

	/** The row view at that list position, scrolled into view. */
	public static View rowAt(ListView list, int position) {
		// A ListView has child views only for its visible range, and child index equals position
		// minus the first visible position. setSelection scrolls the position in, and settle runs
		// the layout that creates its view. Example: first visible 3 and position 5 give child 2.
		// The result is null if the position is still not laid out.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			settle();
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The row of the list whose text view `id` reads `text`, scrolled into view. */
	public static View row(ListView list, int id, String text) {
		// Each position from 0 is scrolled into view in turn, so the list can end up scrolled away
		// from where it started. Row views are recycled, so the returned view belongs to this row
		// only until the list scrolls again.
		for (int p = 0; p < list.getCount(); p++) {
			View row = rowAt(list, p);
			View v = row == null ? null : row.findViewById(id);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + text + " in " + describe(list));
	}

	/**
	 * The cast throws if the id names a view that is not a TextView; the text comes back as a
	 * plain String.
	 */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Runs what is posted to the main looper. */
	public static void idle() {
		// Runs the tasks already due on the main looper without advancing its clock, so delayed
		// posts stay queued.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what is due on the main looper, layout passes included. */
	public static void settle() {
		// Advances the looper clock by 100 ms, so posts delayed within that window run too,
		// including the layout passes that list scrolling and new rows need.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
	}
}
