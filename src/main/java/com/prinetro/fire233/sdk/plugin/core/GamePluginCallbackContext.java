package com.prinetro.fire233.sdk.plugin.core;

/**
 * One call from the page: keeps the plugin's result, and sends it to the page when a callback name is set.
 */
public class GamePluginCallbackContext {
	private final String mCallbackId;
	private final GameWebView mWebView;
	private String mCallbackName;
	private GamePluginResult mResult;

	public GamePluginCallbackContext(String callbackId, GameWebView webView) {
		this.mCallbackId = callbackId;
		this.mWebView = webView;
	}

	public void setCallbackName(String callbackName) {
		this.mCallbackName = callbackName;
	}

	/**
	 * The result is always kept for jsExecSync. It is sent to the page only after setCallbackName,
	 * and a later result replaces an earlier one.
	 */
	public void sendPluginResult(GamePluginResult result) {
		this.mResult = result;
		if (mCallbackName != null) {
			mWebView.sendPluginResult(result, mCallbackName, mCallbackId);
		}
	}

	/**
	 * The result has code "SUCCESS" and an empty msg.
	 */
	public void success(String data) {
		sendPluginResult(new GamePluginResult(GamePluginResult.Status.SUCCESS, "SUCCESS", "", data));
	}

	public GamePluginResult getResult() {
		return mResult;
	}
}
