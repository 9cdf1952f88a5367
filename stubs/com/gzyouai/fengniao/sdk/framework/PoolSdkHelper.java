// Stand-in for the channel SDK (login, pay, ads), which can't be had here and is not rebuilt. Every listener is
// answered at once with callBackCode: -1 (the default) means the video was closed, the login cancelled, the
// order unpaid; only a test sets another code. The calls with no listener log what they were given.
package com.gzyouai.fengniao.sdk.framework;

import java.util.UUID;

public class PoolSdkHelper {
	public static int callBackCode = -1;
	public static boolean hasChannelCenter = false;

	public static void promotoVideoExpose(PoolSDKCallBackListener listener) {
		listener.poolSdkCallBack(callBackCode, "");
	}

	public static void promotoGcInit(String jsonMsg) {
		PoolSdkLog.i("PoolSdkHelper.promotoGcInit " + jsonMsg);
	}

	/** With code 0 answers a fresh random token. */
	public static void login(String option, PoolSDKCallBackListener listener) {
		PoolSdkLog.i("PoolSdkHelper.login " + option);
		listener.poolSdkCallBack(callBackCode, callBackCode == 0 ? UUID.randomUUID().toString() : "");
	}

	/** With code 0 answers the order text back. */
	public static void pay(String order, PoolSDKCallBackListener listener) {
		listener.poolSdkCallBack(callBackCode, callBackCode == 0 ? order : "");
	}

	public static void submitRoleData(String roleData, String callType) {
		PoolSdkLog.i("PoolSdkHelper.submitRoleData " + callType + " " + roleData);
	}

	public static boolean hasChannelCenter() {
		return hasChannelCenter;
	}

	public static void openChannelCenter() {
		PoolSdkLog.i("PoolSdkHelper.openChannelCenter");
	}

	public static void logout() {
		PoolSdkLog.i("PoolSdkHelper.logout");
	}

	public static void switchAccount() {
		PoolSdkLog.i("PoolSdkHelper.switchAccount");
	}
}
