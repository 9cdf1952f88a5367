/*
 * Registers the two SSO login actions under their own service and runs both through the inherited
 * login with the SSO callback name. The argument string reaches the channel SDK unchanged, and a
 * success also sets the ticket shared with GameLoginPlugin.
 */
package com.prinetro.fire233.sdk.plugin;

import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The SSOLogin service: the login of GameLoginPlugin with the page's argument, answered to hdJsConn.ssoLogin.
 */
public class GameSSOLoginPlugin extends GameLoginPlugin {

	@Override
	public void pluginInitialize() {
		ArrayList<String> actions = new ArrayList<>();
		actions.add(GamePluginConfig.PLUGIN_SSO_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW);
		actions.add(GamePluginConfig.PLUGIN_SSO_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW_WITH_EXT);
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_SSO_LOGIN_SERVICE_NAME, actions);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_SSO_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW)
				|| action.equals(GamePluginConfig.PLUGIN_SSO_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW_WITH_EXT)) {
			// Both actions take the same path; any difference between them lies only in the
			// argument string they carry.
			login(optionStr, callbackContext, GamePluginConfig.PLUGIN_SSO_LOGIN_CALL_BACK);
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}
}
