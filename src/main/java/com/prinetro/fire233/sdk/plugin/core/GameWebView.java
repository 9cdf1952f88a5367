package com.prinetro.fire233.sdk.plugin.core;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;

/**
 * The WebView the game page runs in; plugin results reach the page as calls of its callback functions.
 */
public class GameWebView extends WebView {
	private static final Gson GSON = new Gson();

	public GameWebView(Context context) {
		super(context);
		// The game page and evaluateJavascript both need JavaScript enabled.
		getSettings().setJavaScriptEnabled(true);
	}

	public void sendPluginResult(GamePluginResult result, String callbackName, String callbackId) {
		// This builds, for example, loginCallback({"status":"SUCCESS",...},"7"). callbackId is
		// quoted as JSON. callbackName is inserted as it is and must name a function.
		final String js = callbackName + "(" + GSON.toJson(result) + "," + GSON.toJson(callbackId) + ")";
		// evaluateJavascript must run on the UI thread. Results can arrive from channel SDK
		// callbacks on other threads.
		post(new Runnable() {
			@Override
			public void run() {
				evaluateJavascript(js, null);
			}
		});
	}
}
