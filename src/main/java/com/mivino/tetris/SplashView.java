/*
 * Shows the splash layout and starts the reflectively loaded SDK with this activity, then after a
 * fixed delay opens AppActivity and finishes itself.
 */
package com.mivino.tetris;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import org.json.JSONObject;

/**
 * 启动页面
 * 延迟后自动跳转到游戏主界面
 */
public class SplashView extends Activity {

	private static int delaytime = 2000;// ms级别
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int id = getRes(getBaseContext(), "splash", "layout");
		// The layout is looked up by name at runtime; an id of 0 means it does not exist, and the
		// content view is then left unset.
		if(id > 0)
			setContentView(id);
		try {
			if (AppActivity.sdkclass != null && AppActivity.sdkObject != null) {
				// onCreate comes before initialize, so the SDK gets its lifecycle event ahead of
				// the init call.
				AppActivity.sdkclass.getMethod("onCreate", Bundle.class, Activity.class)
						.invoke(AppActivity.sdkObject, savedInstanceState, this);
				AppActivity.sdkclass.getMethod("initialize", JSONObject.class)
						.invoke(AppActivity.sdkObject, new JSONObject());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Handler handler = new Handler();	
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashView.this, AppActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the game does not
                // return here.
                SplashView.this.finish();
            }
        }, delaytime);		
	}
	
	private int getRes(Context context, String resource, String type) {
		Resources resr = context.getResources();
		String pkgName = context.getPackageName();
		Log.i("zyx", "package=" + pkgName);
		int id = resr.getIdentifier(resource, type, pkgName);
		if (id == 0) {
			Log.e("ZYXSDK", "resource " + resource + ", type " + type
					+ ", undefined.");
		}
		return id;
	}
 
}
