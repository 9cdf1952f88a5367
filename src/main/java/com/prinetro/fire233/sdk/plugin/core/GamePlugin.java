/*
 * Holds the bridge and WebView each plugin uses and supplies do-nothing defaults for subclasses to
 * override. initialize stores both before calling pluginInitialize, so overrides there can already
 * use them.
 */
package com.prinetro.fire233.sdk.plugin.core;

import android.content.Intent;

import org.json.JSONException;

/**
 * Base of every service plugin; GameBridge creates one per service and initializes it.
 */
public class GamePlugin {
	/**
	 * Built from the runtime class, so each subclass logs under its own simple name.
	 */
	protected final String TAG = getClass().getSimpleName();
	protected GameInterface mActivityInterface;
	protected GameWebView mWebView;

	public void initialize(GameInterface gameInterface, GameWebView webView) {
		this.mActivityInterface = gameInterface;
		this.mWebView = webView;
		pluginInitialize();
	}

	public void pluginInitialize() {
	}

	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		// false tells GameBridge the action was not handled, and the bridge logs it.
		return false;
	}

	public Object onPostResult(String reqCode, GamePluginResult result) {
		// null lets GameSDKAndroid.onPostResult offer the result to the next plugin.
		return null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}
}
