/*
 * Abstract base that a channel SDK extends: the game calls the abstract methods with JSON params,
 * onCreate keeps the game's Activity in gameactivity, and the other lifecycle hooks do nothing
 * unless a subclass overrides them.
 */
package com.platform.main.sdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import org.json.JSONObject;

/**
 * 渠道SDK的基类: 保存游戏的Activity, 并把生命周期转给具体的SDK
 */
public abstract class InterfaceAndroidSdk {

	/**
	 * Null until onCreate runs, so a subclass method that uses the activity must not run before
	 * it.
	 */
	protected Activity gameactivity = null;

	public abstract void initialize(JSONObject params);

	public abstract String getPlatform();

	public abstract void login(JSONObject params);

	public abstract void logout();

	public abstract void logoutCallBack();

	public abstract void pay(JSONObject params);

	public abstract void exit(JSONObject params);

	public abstract void onGotAuthorizationCode(String authCode, String error);

	public abstract void onGotError(int id);

	public void onCreate(Bundle savedInstanceState, Activity activity) {
		gameactivity = activity;
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}

	/** @return true when the SDK takes the key */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// By default every key is left to the activity.
		return false;
	}
}
