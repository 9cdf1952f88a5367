/*
 * Stores the page's game info and page info as raw strings in the SDK's private SharedPreferences,
 * with the action name itself as the key. GameMCPlugin's getMicroClientInfo later returns them
 * under the keys gameInfo and pageInfo, beside its own entries.
 */
package com.prinetro.fire233.sdk.plugin;

import android.content.Context;

import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The Info service: keeps the page's game and page info in the SDK's SharedPreferences, under the action's name.
 */
public class GameInfoPlugin extends GamePlugin {
	/** The SDK's SharedPreferences, shared with GameMCPlugin. */
	public static final String PREFERENCES = "GameSDK";

	@Override
	public void pluginInitialize() {
		ArrayList<String> actions = new ArrayList<>();
		actions.add(GamePluginConfig.PLUGIN_INFO_SERVICE_ACTION_GAME_INFO);
		actions.add(GamePluginConfig.PLUGIN_INFO_SERVICE_ACTION_PAGE_INFO);
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_INFO_SERVICE_NAME, actions);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_INFO_SERVICE_ACTION_GAME_INFO)
				|| action.equals(GamePluginConfig.PLUGIN_INFO_SERVICE_ACTION_PAGE_INFO)) {
			// apply writes to disk asynchronously, but the in-memory map updates at once, so a
			// later getAll in the same process sees the value; a repeat call with the same action
			// overwrites the earlier string, and no answer is sent to the page.
			mActivityInterface.getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
					.edit().putString(action, optionStr).apply();
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}
}
