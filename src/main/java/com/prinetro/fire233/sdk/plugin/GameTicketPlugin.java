/*
 * Answers the static ticket that GameLoginPlugin stores on a successful login, under the ticket
 * callback name. Before any such login it answers a cancel result with null data.
 */
package com.prinetro.fire233.sdk.plugin;

import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;

import org.json.JSONException;

/**
 * The Ticket service: answers the ticket of the last successful login.
 */
public class GameTicketPlugin extends GamePlugin {

	@Override
	public void pluginInitialize() {
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_TICKET_SERVICE_NAME, GamePluginConfig.PLUGIN_TICKET_SERVICE_ACTION_GET_TICKET);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_TICKET_SERVICE_ACTION_GET_TICKET)) {
			callbackContext.setCallbackName(GamePluginConfig.PLUGIN_TICKET_CALL_BACK);
			// Nothing in GameAppPlugin's logout or switchAccount clears the ticket, so an earlier
			// ticket is still answered after them.
			if (GameLoginPlugin.ticket == null) {
				callbackContext.sendPluginResult(new GamePluginResult(GamePluginResult.Status.CANCEL, "FAIL", "not logged in", null));
			} else {
				callbackContext.success(GameLoginPlugin.ticket);
			}
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}
}
