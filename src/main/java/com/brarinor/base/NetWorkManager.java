/*
 * Reports whether the device has an active network that is connected. Each getNewInstance call
 * returns a fresh object, and the class keeps no state.
 */
package com.brarinor.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态管理
 * */
public class NetWorkManager {

	public static NetWorkManager getNewInstance() {
		return new NetWorkManager();
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, so that case counts as
		// disconnected.
		return info != null && info.isConnected();
	}
}
