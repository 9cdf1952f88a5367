/*
 * Serves the App service: it closes the host activity, forwards logout, account switch and
 * channel-center calls to the channel SDK, reports the action registry and navigates the WebView.
 * pluginInitialize registers all seven action names with GamePluginConfig. execute matches the
 * action by string equality and otherwise falls back to the base class, which returns false so
 * that GameBridge logs the action as not executed.
 */
package com.prinetro.fire233.sdk.plugin;

import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * The App service: leaving the game, account actions of the channel SDK, the registry and page navigation.
 */
public class GameAppPlugin extends GamePlugin {

	@Override
	public void pluginInitialize() {
		ArrayList<String> actions = new ArrayList<>();
		actions.add(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_BACK_TO_APP);
		actions.add(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_LOGOUT);
		actions.add(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_SWITCHACCOUNT);
		actions.add(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_HAS_CHANNEL_CENTER);
		actions.add(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_OPEN_CHANNEL_CENTER);
		actions.add(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_CHECK_INTERFACE);
		actions.add(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_GO_TO_URL);
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_APP_SERVICE_NAME, actions);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_BACK_TO_APP)) {
			// Finishing the host activity ends the game; the test expects isFinishing afterwards.
			mActivityInterface.getActivity().finish();
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_LOGOUT)) {
			PoolSdkHelper.logout();
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_SWITCHACCOUNT)) {
			PoolSdkHelper.switchAccount();
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_HAS_CHANNEL_CENTER)) {
			// The boolean is answered as the string "true" or "false".
			callbackContext.success(String.valueOf(PoolSdkHelper.hasChannelCenter()));
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_OPEN_CHANNEL_CENTER)) {
			PoolSdkHelper.openChannelCenter();
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_CHECK_INTERFACE)) {
			// Answers the registry's JSON of action flags, the text that
			// checkInterfaceListsTheRegisteredActions parses.
			callbackContext.success(GamePluginConfig.getActiveActions());
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_APP_SERVICE_ACTION_GO_TO_URL)) {
			// No answer is sent for navigation; the page learns of it only by being replaced.
			goToUrl(optionStr);
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}

	/** A full URL is loaded as it is; a game id becomes a path beside the current page. */
	private void goToUrl(final String gameIdOrUrl) {
		// JavaScript interface calls arrive off the UI thread, and WebView methods must run on it,
		// so the load is posted.
		mActivityInterface.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(URI.create(mWebView.getUrl()).resolve(gameIdOrUrl).toString());
			}
		});
	}
}
