/*
 * On each broadcast, reads the active network from the connectivity service and passes its type to
 * AppActivity.setNetWorkType, or -1 when there is none.
 */
package com.mivino.tetris;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化时把当前网络类型告诉游戏, 没有网络时为 -1
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		int state = -1;
		// A NetworkInfo that exists but is not connected also leaves -1.
		if (info != null && info.isConnected()) {
			state = info.getType();
		}
		AppActivity.setNetWorkType(state);
	}
}
