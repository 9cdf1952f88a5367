/*
 * Creates one plugin per service by reflection from a fixed table and initializes each with this
 * bridge as the activity source and with the shared WebView. Each page call is routed by service
 * name to that plugin's execute, with a fresh callback context. jsExec answers only through the
 * WebView, while jsExecSync also returns the result's data at once. The insertion-ordered map sets
 * the order in which GameSDKAndroid relays lifecycle events.
 */
package com.prinetro.fire233.sdk.plugin.core;

import android.app.Activity;
import android.util.Log;

import com.prinetro.fire233.sdk.plugin.GamePluginConfig;

import java.util.Collection;
import java.util.LinkedHashMap;

import org.json.JSONException;

/**
 * Hands each call of the page to the plugin of its service.
 */
public class GameBridge implements GameInterface {
	private static final String TAG = "GameBridge";
	/**
	 * Each row holds a service name and then a class name; the row order becomes the plugin order
	 * for event relays and for onPostResult's first-non-null rule, and a repeated service name
	 * would keep the later instance at the first row's position.
	 */
	private static final String[][] PLUGINS = {
			{GamePluginConfig.PLUGIN_APP_SERVICE_NAME, GamePluginConfig.PLUGIN_APP_SERVICE_CLASS_NAME},
			{GamePluginConfig.PLUGIN_CPSPROMOTO_SERVICE_NAME, GamePluginConfig.PLUGIN_CPSPROMOTO_CLASS_NAME},
			{GamePluginConfig.PLUGIN_LOGIN_SERVICE_NAME, GamePluginConfig.PLUGIN_LOGIN_CLASS_NAME},
			{GamePluginConfig.PLUGIN_SSO_LOGIN_SERVICE_NAME, GamePluginConfig.PLUGIN_SSO_LOGIN_CLASS_NAME},
			{GamePluginConfig.PLUGIN_TICKET_SERVICE_NAME, GamePluginConfig.PLUGIN_TICKET_CLASS_NAME},
			{GamePluginConfig.PLUGIN_PAY_SERVICE_NAME, GamePluginConfig.PLUGIN_PAY_CLASS_NAME},
			{GamePluginConfig.PLUGIN_ROLEDATA_SERVICE_NAME, GamePluginConfig.PLUGIN_ROLEDATA_CLASS_NAME},
			{GamePluginConfig.PLUGIN_SHARE_SERVICE_NAME, GamePluginConfig.PLUGIN_SHARE_CLASS_NAME},
			{GamePluginConfig.PLUGIN_SHORT_CUT_SERVICE_NAME, GamePluginConfig.PLUGIN_SHORT_CUT_CLASS_NAME},
			{GamePluginConfig.PLUGIN_INFO_SERVICE_NAME, GamePluginConfig.PLUGIN_INFO_CLASS_NAME},
			{GamePluginConfig.PLUGIN_MC_SERVICE_NAME, GamePluginConfig.PLUGIN_MC_CLASS_NAME},
	};

	private final Activity mActivity;
	private final GameWebView mWebView;
	private final LinkedHashMap<String, GamePlugin> mPlugins = new LinkedHashMap<String, GamePlugin>();

	public GameBridge(Activity activity, GameWebView webView) {
		this.mActivity = activity;
		this.mWebView = webView;
		for (String[] plugin : PLUGINS) {
			try {
				// Each class needs a no-argument constructor; a missing class or constructor is
				// logged and that service is skipped, so calls to it later log "no plugin for
				// service".
				GamePlugin instance = (GamePlugin) Class.forName(plugin[1]).getDeclaredConstructor().newInstance();
				// initialize runs pluginInitialize, so each plugin registers its actions here,
				// during bridge construction.
				instance.initialize(this, webView);
				mPlugins.put(plugin[0], instance);
			} catch (ReflectiveOperationException e) {
				Log.e(TAG, "cannot create plugin " + plugin[1], e);
			}
		}
	}

	@Override
	public Activity getActivity() {
		return mActivity;
	}

	public Collection<GamePlugin> getPlugins() {
		return mPlugins.values();
	}

	/**
	 * The context is dropped; the page hears only what the plugin sends under a callback name.
	 */
	public void jsExec(String service, String action, String callbackId, String args) throws JSONException {
		exec(service, action, callbackId, args);
	}

	/** Returns the data of the result the plugin sent, or null when it sent none. */
	public String jsExecSync(String service, String action, String callbackId, String args) throws JSONException {
		// Only a result set while execute runs is seen; one set afterwards, for example from an
		// asynchronous SDK callback, leaves this null.
		GamePluginResult result = exec(service, action, callbackId, args).getResult();
		return result == null ? null : result.data;
	}

	private GamePluginCallbackContext exec(String service, String action, String callbackId, String args) throws JSONException {
		// A fresh context for each call, so callback names and results never carry over between
		// calls.
		GamePluginCallbackContext callbackContext = new GamePluginCallbackContext(callbackId, mWebView);
		GamePlugin plugin = mPlugins.get(service);
		// An unknown service, or an action the plugin does not take, is only logged; the context
		// then holds no result, so jsExecSync returns null.
		if (plugin == null) {
			Log.e(TAG, "no plugin for service " + service);
		} else if (!plugin.execute(action, args, callbackContext)) {
			Log.e(TAG, "action not executed: " + service + "." + action);
		}
		return callbackContext;
	}
}
