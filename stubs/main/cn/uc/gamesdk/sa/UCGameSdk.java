/*
 * Stand-in for the UC game SDK (sign-in and channel service), which is not rebuilt here. It keeps the
 * listeners by type (0 init, 1 pay), reports a loaded SDK on init, keeps the last lifecycle state it
 * was told and confirms exit with 10.
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {

	private static final int INIT_SUCCESS = 0;
	private static final int EXIT_CONFIRMED = 10;
	private static final UCGameSdk sdk = new UCGameSdk();

	private final Map<Integer, Object> callbacks = new HashMap<>();
	private ActivityLifeCycle lifeCycle = null;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		Object init = callbacks.get(0);
		if (init instanceof UCCallbackListener) {
			((UCCallbackListener<String>) init).callback(INIT_SUCCESS, "init success");
		}
		Object pay = callbacks.get(1);
		if (pay instanceof SDKCallbackListener) {
			((SDKCallbackListener) pay).onSuccessful(Response.LOADED,
					new Response(Response.LOADED, null));
		}
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle state) {
		lifeCycle = state;
	}

	public ActivityLifeCycle getLifeCycle() {
		return lifeCycle;
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(EXIT_CONFIRMED, "exit");
	}
}
