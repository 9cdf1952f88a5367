/*
 * Runs a login through the channel SDK and answers the page under a callback name that the caller
 * chooses; GameSSOLoginPlugin reuses login with its own name. A successful login stores the SDK's
 * result string in the static ticket, which GameTicketPlugin reads. Because the field is static,
 * the ticket outlives any plugin instance and is shared by both login services.
 */
package com.prinetro.fire233.sdk.plugin;

import com.gzyouai.fengniao.sdk.framework.PoolSDKCallBackListener;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;

import org.json.JSONException;

/**
 * The Login service: logs in through the channel SDK and keeps the ticket of the last successful login.
 */
public class GameLoginPlugin extends GamePlugin {
	/** The text of the last successful login, read by GameTicketPlugin; null before any. */
	static String ticket;

	@Override
	public void pluginInitialize() {
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_LOGIN_SERVICE_NAME, GamePluginConfig.PLUGIN_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW)) {
			login(optionStr, callbackContext, GamePluginConfig.PLUGIN_LOGIN_CALL_BACK);
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}

	/**
	 * The callback name is set before the SDK call because the context sends nothing to the page
	 * while its name is null; success carries the SDK's result as data, and failure carries the
	 * nonzero code as text, so code -1 gives data "-1".
	 */
	protected void login(String optionStr, final GamePluginCallbackContext callbackContext, String callbackName) {
		callbackContext.setCallbackName(callbackName);
		PoolSdkHelper.login(optionStr, new PoolSDKCallBackListener() {
			@Override
			public void poolSdkCallBack(int code, String result) {
				if (code == 0) {
					// A failed login leaves any earlier ticket in place.
					ticket = result;
					callbackContext.sendPluginResult(new GamePluginResult(GamePluginResult.Status.SUCCESS, "SUCCESS", "login", result));
				} else {
					callbackContext.sendPluginResult(new GamePluginResult(GamePluginResult.Status.CANCEL, "FAIL", "login cancelled", "" + code));
				}
			}
		});
	}
}
