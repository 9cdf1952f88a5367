// Stand-in for the channel SDK's listener (the real SDK can't be had here): how the SDK answers a call.
package com.gzyouai.fengniao.sdk.framework;

public interface PoolSDKCallBackListener {
	void poolSdkCallBack(int code, String result);
}
