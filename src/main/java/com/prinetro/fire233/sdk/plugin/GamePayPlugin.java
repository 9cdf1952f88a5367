/*
 * Starts a payment through the channel SDK, answers the page under the pay callback name, and
 * keeps the latest answer in an instance field. checkPay returns that answer later as Gson JSON.
 * The field is written inside the SDK callback and read by whichever call runs checkPay.
 */
package com.prinetro.fire233.sdk.plugin;

import com.google.gson.Gson;
import com.gzyouai.fengniao.sdk.framework.PoolSDKCallBackListener;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The Pay service: pays through the channel SDK and keeps the answer of the last pay for checkPay.
 */
public class GamePayPlugin extends GamePlugin {
	/**
	 * Null until the first pay finishes; it also holds cancel results, so checkPay reports the
	 * last outcome, not the last success.
	 */
	private GamePluginResult mLastPay;

	@Override
	public void pluginInitialize() {
		ArrayList<String> actions = new ArrayList<>();
		actions.add(GamePluginConfig.PLUGIN_PAY_SERVICE_ACTION_SHOW_PAY_VIEW);
		actions.add(GamePluginConfig.PLUGIN_PAY_SERVICE_ACTION_CHECK_PAY);
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_PAY_SERVICE_NAME, actions);
	}

	@Override
	public boolean execute(String action, String optionStr, final GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_PAY_SERVICE_ACTION_SHOW_PAY_VIEW)) {
			callbackContext.setCallbackName(GamePluginConfig.PLUGIN_PAY_CALL_BACK);
			PoolSdkHelper.pay(optionStr, new PoolSDKCallBackListener() {
				@Override
				public void poolSdkCallBack(int code, String result) {
					if (code == 0) {
						mLastPay = new GamePluginResult(GamePluginResult.Status.SUCCESS, "SUCCESS", "paid", result);
					} else {
						mLastPay = new GamePluginResult(GamePluginResult.Status.CANCEL, "FAIL", "unpaid", "" + code);
					}
					// Sent only after mLastPay is set, so a checkPay started from the page's
					// callback already sees this result.
					callbackContext.sendPluginResult(mLastPay);
				}
			});
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_PAY_SERVICE_ACTION_CHECK_PAY)) {
			// No callback name is set for checkPay, so nothing goes to the page and the value is
			// read back only through jsExecSync; Gson writes the status by its enum name, as in
			// {"status":"SUCCESS",...}, and the data is null before any pay.
			callbackContext.success(mLastPay == null ? null : new Gson().toJson(mLastPay));
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}
}
