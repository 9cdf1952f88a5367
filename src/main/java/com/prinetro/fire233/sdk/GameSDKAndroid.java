/*
 * Builds the game's WebView and its GameBridge, puts the bridge behind the page's JavaScript
 * interface, and relays host activity events to the bridge's plugins. init must run before any
 * other static method here, since they all read the bridge that init stores; a second init
 * replaces it, and events then reach only the newest bridge's plugins.
 */
package com.prinetro.fire233.sdk;

import android.app.Activity;
import android.content.Intent;

import com.prinetro.fire233.sdk.plugin.GameExposedJsApi;
import com.prinetro.fire233.sdk.plugin.core.GameBridge;
import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;
import com.prinetro.fire233.sdk.plugin.core.GameWebView;

/**
 * The game app's entry: init makes the WebView the game page runs in, with its plugins behind it.
 */
public class GameSDKAndroid {
	/**
	 * Set only by init; the relay methods below read it.
	 */
	private static GameBridge sBridge;

	public static GameWebView init(Activity activity) {
		GameWebView webView = new GameWebView(activity);
		sBridge = new GameBridge(activity, webView);
		webView.addJavascriptInterface(new GameExposedJsApi(sBridge), "GameExposedJsApi");
		return webView;
	}

	public static void onPostResult(String reqCode, GamePluginResult result) {
		for (GamePlugin plugin : sBridge.getPlugins()) {
			// Stops at the first plugin that returns non-null, so plugins earlier in GameBridge's
			// table take precedence; the base GamePlugin returns null, so every plugin without an
			// override passes the result on.
			if (plugin.onPostResult(reqCode, result) != null) {
				return;
			}
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike onPostResult, every plugin receives the activity result and none can stop the
		// others.
		for (GamePlugin plugin : sBridge.getPlugins()) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onDestroy() {
		for (GamePlugin plugin : sBridge.getPlugins()) {
			plugin.onDestroy();
		}
	}
}
