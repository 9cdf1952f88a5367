/*
 * Serves the micro-client actions from the same SharedPreferences file that GameInfoPlugin writes.
 * Updates store every key of a JSON object; queries read single keys or the whole file; the other
 * actions report device details or installed packages, clear the WebView cache, or open the stored
 * download URL. Each call opens the preferences first, then exactly one branch either answers
 * through the callback context or acts without answering.
 */
package com.prinetro.fire233.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MC service (the micro client): its info lives in the SDK's SharedPreferences, beside GameInfoPlugin's.
 */
public class GameMCPlugin extends GamePlugin {

	@Override
	public void pluginInitialize() {
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_MC_SERVICE_NAME, new ArrayList<>(Arrays.asList(
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_MIRCO_CLIENT_INFO,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_UPDATE_MICRO_CLIENT,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_CLEAR_MICRO_CLIENT_CACHE,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_INSTALL_MICRO_CLIENT,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_IS_MICRO_CLIENT_XWALK_CORE,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_UMENG_TOKEN,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_IS_SUPPORT_FORCE_LOGIN,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_DEVICE_INFO,
				GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_INSTALLED_APP)));
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		Activity activity = mActivityInterface.getActivity();
		SharedPreferences preferences = activity.getSharedPreferences(GameInfoPlugin.PREFERENCES, Context.MODE_PRIVATE);
		if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_UPDATE_MICRO_CLIENT)) {
			// Text that is not a JSON object throws a JSONException, which leaves execute and
			// reaches the caller.
			JSONObject options = new JSONObject(optionStr);
			SharedPreferences.Editor editor = preferences.edit();
			for (Iterator<String> keys = options.keys(); keys.hasNext(); ) {
				String key = keys.next();
				// getString turns non-string values into text, so a JSON true is stored as "true",
				// which isSupportForceLogin later reads.
				editor.putString(key, options.getString(key));
			}
			// One apply commits all keys together; stored keys absent from the object keep their
			// old values.
			editor.apply();
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_MIRCO_CLIENT_INFO)) {
			// getAll copies every stored entry, so gameInfo, pageInfo and all keys from
			// onUpdateMicroClient appear; packageName and versionName are put afterwards and
			// override stored keys of the same name.
			JSONObject info = new JSONObject(preferences.getAll());
			info.put("packageName", activity.getPackageName());
			try {
				info.put("versionName", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				// A missing package drops only versionName; the rest is still answered.
				Log.e(TAG, "no package info", e);
			}
			callbackContext.success(info.toString());
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_INSTALL_MICRO_CLIENT)) {
			// The url key comes only from onUpdateMicroClient; until an update stores it, nothing
			// is started, as the test checks.
			String url = preferences.getString("url", null);
			if (url != null) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_CLEAR_MICRO_CLIENT_CACHE)) {
			// parseBoolean gives true only for "true", ignoring case; null or any other text
			// clears the cache without reloading.
			final boolean reload = Boolean.parseBoolean(optionStr);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// true also removes the disk cache files, not only the in-memory cache.
					mWebView.clearCache(true);
					if (reload) {
						mWebView.reload();
					}
				}
			});
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_ON_IS_MICRO_CLIENT_XWALK_CORE)) {
			// The game runs in the system WebView.
			callbackContext.success("false");
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_UMENG_TOKEN)) {
			// Sends null data when no token has been stored.
			callbackContext.success(preferences.getString("umengToken", null));
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_IS_SUPPORT_FORCE_LOGIN)) {
			// The stored text is answered as it is, such as "true" after an update with forceLogin
			// true, or null before any update.
			callbackContext.success(preferences.getString("forceLogin", null));
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_DEVICE_INFO)) {
			JSONObject device = new JSONObject();
			device.put("brand", Build.BRAND);
			device.put("model", Build.MODEL);
			device.put("release", Build.VERSION.RELEASE);
			// sdkInt goes in as a number, the other three as strings.
			device.put("sdkInt", Build.VERSION.SDK_INT);
			callbackContext.success(device.toString());
			return true;
		} else if (action.equals(GamePluginConfig.PLUGIN_MC_SERVICE_ACTION_GET_INSTALLED_APP)) {
			JSONArray apps = new JSONArray();
			// Flag 0 lists the packages visible to this app; on newer Android versions, package
			// visibility rules limit that list.
			for (PackageInfo app : activity.getPackageManager().getInstalledPackages(0)) {
				apps.put(app.packageName);
			}
			callbackContext.success(apps.toString());
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}
}
