package com.prinetro.fire233.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinetro.fire233.sdk.plugin.core.GameWebView;

/**
 * How a game app starts the SDK: it shows the SDK's WebView, loads the game page of its launch intent,
 * and hands activity results and its end to the SDK.
 */
public class ExampleGameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs before loadUrl so that the JavaScript interface exists on the game page.
		GameWebView webView = GameSDKAndroid.init(this);
		setContentView(webView);
		// The game page is the launch intent's data URI, for example PAGE in the tests.
		webView.loadUrl(getIntent().getDataString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameSDKAndroid.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The plugins are told before super.onDestroy while the activity is still usable.
		GameSDKAndroid.onDestroy();
		super.onDestroy();
	}
}
