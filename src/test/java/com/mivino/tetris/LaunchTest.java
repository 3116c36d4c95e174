/*
 * Robolectric tests of the launch path: the package's launch intent opens SplashView, which within
 * 2000 ms finishes and starts AppActivity. launch() asserts each step and returns the resumed
 * game, and the other game tests reuse it. The tests also read the GL view's EGL config by
 * reflection, and they check that the splash still moves on when AppActivity.sdkclass is null.
 */
package com.mivino.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

import com.mivino.tetris.uc.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Starts the launcher as the manifest declares it and follows it into the game screen. */
	static ActivityController<AppActivity> launch() {
		// Resolved from the manifest, so the launcher activity declared there is the one tested.
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mivino.tetris.uc");
		SplashView splash = Robolectric.buildActivity(SplashView.class, main).setup().get();
		assertNotNull(splash.findViewById(R.id.imageView1));
		// Advances the main looper's clock by 2000 ms, so the splash's delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(AppActivity.class, next).setup();
	}

	@Test
	public void launcherShowsSplashThenStartsTheGame() throws Exception {
		AppActivity game = launch().get();
		Object content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		// GLSurfaceView keeps its config chooser in a private field, so reflection is needed to
		// read the sizes it asked for.
		Field chooserField = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
		chooserField.setAccessible(true);
		Object chooser = chooserField.get(content);
		String[] sizes = { "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize" };
		// RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer, in
		// the order of sizes.
		int[] expected = { 5, 6, 5, 0, 16, 8 };
		for (int i = 0; i < sizes.length; i++) {
			Field size = chooser.getClass().getDeclaredField(sizes[i]);
			size.setAccessible(true);
			assertEquals(sizes[i], expected[i], size.getInt(chooser));
		}
		assertNotNull(ShadowPowerManager.getLatestWakeLock());
		assertEquals(ActivityLifeCycle.LIFE_ON_RESUME, UCGameSdk.defaultSdk().getLifeCycle());
	}

	@Test
	public void splashStillStartsTheGameWithoutTheSdkClass() {
		Class<?> sdk = AppActivity.sdkclass;
		// A null sdkclass must not stop the splash; it is restored in finally because the static
		// is shared with other tests.
		AppActivity.sdkclass = null;
		try {
			SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			assertTrue(splash.isFinishing());
			assertEquals(AppActivity.class.getName(),
					shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			AppActivity.sdkclass = sdk;
		}
	}
}
