package com.platform.main.sdk.base;

import android.content.Context;

public class PlatformUtil {

	/** @return the id of the resource of that name and type in the app's package, 0 when there is none */
	public static int getRes(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
