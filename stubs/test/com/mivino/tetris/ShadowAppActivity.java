/*
 * Stand-in for the game's native (C++) library, which is not rebuilt here: a Robolectric shadow of
 * AppActivity's native methods. It keeps what the game would receive, and exitApp ends the game.
 */
package com.mivino.tetris;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

	public static int networkType = Integer.MIN_VALUE;

	@Implementation
	protected static void exitApp() {
		AppActivity.actInstance.finish();
	}

	@Implementation
	protected static void setNetWorkType(int state) {
		networkType = state;
	}
}
