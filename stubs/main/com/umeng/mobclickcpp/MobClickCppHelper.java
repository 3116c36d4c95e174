/*
 * Stand-in for Umeng's C++ analytics helper: there is no native library to load and nothing is sent.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {

	public static void loadLibrary() {
	}

	public static void init(Context context) {
	}
}
