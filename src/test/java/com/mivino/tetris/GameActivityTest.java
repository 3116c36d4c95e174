/*
 * Robolectric tests of AppActivity after a real launch through the splash screen. They check that
 * lifecycle calls reach the UC game SDK and the wake lock, that keys fall through, that network
 * changes are reported, that exit works with and without the SDK object, and that toasts and URLs
 * open. The game's reactions are read back from the SDK's last lifecycle state and from
 * ShadowAppActivity's static fields. Steps wrapped in errorsWhile must leave System.err empty.
 */
package com.mivino.tetris;

import static cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle.LIFE_ON_DESTROY;
import static cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle.LIFE_ON_NEW_INTENT;
import static cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle.LIFE_ON_PAUSE;
import static cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle.LIFE_ON_RESTART;
import static cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle.LIFE_ON_RESUME;
import static cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle.LIFE_ON_STOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * The default SDK is one static instance shared by every launch, so it holds the last state
	 * any activity sent; each assert must come right after the call it checks.
	 */
	private static ActivityLifeCycle sdkTold() {
		return UCGameSdk.defaultSdk().getLifeCycle();
	}

	private static void idle() {
		// Runs the main looper's pending work, so broadcasts and posted tasks take effect before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the steps print to System.err, where the activity prints the stack trace of a failed SDK call. */
	private static String errorsWhile(Runnable steps) {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed is in the buffer before it is read.
		System.setErr(new PrintStream(out, true));
		try {
			steps.run();
		} finally {
			// Restored in finally, so a failing assert inside the steps does not leave System.err
			// redirected for later tests.
			System.setErr(err);
		}
		return out.toString();
	}

	@Test
	public void lifecycleReachesTheSdk() {
		ActivityController<AppActivity> controller = LaunchTest.launch();
		AppActivity game = controller.get();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The game holds the wake lock while resumed, and pausing must release it.
		assertTrue(lock.isHeld());
		assertEquals(LIFE_ON_RESUME, sdkTold());
		String errors = errorsWhile(() -> {
			controller.pause();
			assertFalse(lock.isHeld());
			assertEquals(LIFE_ON_PAUSE, sdkTold());
			controller.stop();
			assertEquals(LIFE_ON_STOP, sdkTold());
			// Called straight on the activity; the SDK must still be told LIFE_ON_RESTART.
			game.onRestart();
			assertEquals(LIFE_ON_RESTART, sdkTold());
			controller.newIntent(new Intent());
			assertEquals(LIFE_ON_NEW_INTENT, sdkTold());
			// No SDK state to check here; it must only print no error.
			game.onLowMemory();
			controller.destroy();
			assertEquals(LIFE_ON_DESTROY, sdkTold());
		});
		assertEquals("", errors);
		// After destroy, no ConnectivityChangeReceiver may remain registered with the application.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(wrapper -> wrapper.broadcastReceiver instanceof ConnectivityChangeReceiver));
	}

	@Test
	public void keyTheSdkDoesNotTakeGoesToTheActivity() {
		AppActivity game = LaunchTest.launch().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is not taken by the SDK, so onKeyDown must still return true from the activity.
		String errors = errorsWhile(() -> assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertEquals("", errors);
	}

	@Test
	public void networkChangeTellsTheGameTheType() {
		AppActivity game = LaunchTest.launch().get();
		ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
		// A connected Wi-Fi network, so the receiver must report TYPE_WIFI.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(ConnectivityManager.TYPE_WIFI, ShadowAppActivity.networkType);
		// No active network makes the receiver report -1.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(-1, ShadowAppActivity.networkType);
	}

	@Test
	public void exitEndsTheGame() {
		AppActivity game = LaunchTest.launch().get();
		// With the SDK object set, showExit ends the game without asking.
		game.showExit();
		idle();
		assertTrue(game.isFinishing());

		AppActivity asked = LaunchTest.launch().get();
		Object sdk = AppActivity.sdkObject;
		// Without the SDK object, the game must ask first: it stays open until the dialog's
		// positive button is clicked. The static is restored in finally for the other tests.
		AppActivity.sdkObject = null;
		try {
			asked.showExit();
			idle();
		} finally {
			AppActivity.sdkObject = sdk;
		}
		assertFalse(asked.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(asked.isFinishing());
	}

	@Test
	public void toastAndBrowserForTheGame() {
		AppActivity game = LaunchTest.launch().get();
		AppActivity.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// The first call aims the intent at the stock browser component.
		AppActivity.openUrl("http://localhost/tetris");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/tetris", view.getDataString());
		assertEquals("com.android.browser.BrowserActivity", view.getComponent().getClassName());
		// a device without the stock browser opens the url in the browser it has
		shadowOf(game.getApplication()).checkActivities(true);
		ComponentName other = new ComponentName("org.example.web", "org.example.web.Browse");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(other);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(other, web);
		AppActivity.openUrl("http://localhost/tetris");
		view = shadowOf(game).getNextStartedActivity();
		assertEquals("http://localhost/tetris", view.getDataString());
		// A null component means an implicit VIEW intent, which the http filter registered above
		// resolves.
		assertEquals(null, view.getComponent());
	}
}
