/*
 * Wraps the page's text in a plain-text send intent, starts it through the system chooser, and
 * answers success at once with the same text under the share callback.
 */
package com.prinetro.fire233.sdk.plugin;

import android.content.Intent;

import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;

import org.json.JSONException;

/**
 * The Share service: shares the page's text through the system chooser.
 */
public class GameSharePlugin extends GamePlugin {

	@Override
	public void pluginInitialize() {
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_SHARE_SERVICE_NAME, GamePluginConfig.PLUGIN_SHARE_SERVICE_ACTION_SHOW_SHARE_VIEW);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_SHARE_SERVICE_ACTION_SHOW_SHARE_VIEW)) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, optionStr);
			// A null title gives the chooser the system's default title; the answer does not wait
			// for the user to pick or cancel a target.
			mActivityInterface.getActivity().startActivity(Intent.createChooser(send, null));
			// Set just before success so the answer reaches the page; if it were set later, the
			// result would only be stored.
			callbackContext.setCallbackName(GamePluginConfig.PLUGIN_SHARE_CALL_BACK);
			callbackContext.success(optionStr);
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}
}
