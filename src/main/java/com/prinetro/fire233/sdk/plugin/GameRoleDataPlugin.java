/*
 * Parses the page's JSON argument and hands its roleData and callType strings to the channel SDK's
 * submitRoleData, with no answer to the page.
 */
package com.prinetro.fire233.sdk.plugin;

import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RoleData service: hands the player's role data to the channel SDK.
 */
public class GameRoleDataPlugin extends GamePlugin {

	@Override
	public void pluginInitialize() {
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_ROLEDATA_SERVICE_NAME, GamePluginConfig.PLUGIN_ROLEDATA_SERVICE_ACTION_SUBMIT_ROLEDATA);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_ROLEDATA_SERVICE_ACTION_SUBMIT_ROLEDATA)) {
			// Both keys are required: getString throws a JSONException when either is missing, and
			// the exception leaves execute before the SDK is called.
			JSONObject json = new JSONObject(optionStr);
			PoolSdkHelper.submitRoleData(json.getString("roleData"), json.getString("callType"));
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}
}
