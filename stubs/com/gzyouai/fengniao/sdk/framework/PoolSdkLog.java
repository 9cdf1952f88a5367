// Stand-in for the channel SDK's log (the real SDK can't be had here): writes to android.util.Log.
package com.gzyouai.fengniao.sdk.framework;

import android.util.Log;

public class PoolSdkLog {
	public static void i(String msg) {
		Log.i("PoolSdk", msg);
	}
}
