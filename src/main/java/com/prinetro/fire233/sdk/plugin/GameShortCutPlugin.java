/*
 * Decodes the page's JSON into ShortCutData and builds a pin request whose shortcut id is the game
 * URL and whose intent views that URL. When the request names a logo, the logo is downloaded and
 * used as the icon. The page then gets success or cancel, with the URL as data. The logo is read
 * on the calling thread, so a slow logo host delays the answer.
 */
package com.prinetro.fire233.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.prinetro.fire233.sdk.model.ShortCutData;
import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;

/**
 * The ShortCut service: asks the launcher to pin a shortcut that opens the game's URL.
 */
public class GameShortCutPlugin extends GamePlugin {

	@Override
	public void pluginInitialize() {
		GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_SHORT_CUT_SERVICE_NAME, GamePluginConfig.PLUGIN_SHORT_CUT_SERVICE_ACTION_CREATE);
	}

	@Override
	public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
		if (action.equals(GamePluginConfig.PLUGIN_SHORT_CUT_SERVICE_ACTION_CREATE)) {
			callbackContext.setCallbackName(GamePluginConfig.PLUGIN_SHORT_CUT_CALLBACK_METHOD);
			// Gson leaves absent fields null; the builder rejects an empty id or short label, so
			// url and name must be present.
			ShortCutData data = new Gson().fromJson(optionStr, ShortCutData.class);
			if (createShortCut(data)) {
				callbackContext.success(data.url);
			} else {
				callbackContext.sendPluginResult(new GamePluginResult(GamePluginResult.Status.CANCEL, "FAIL", "shortcut not created", data.url));
			}
			return true;
		}
		return super.execute(action, optionStr, callbackContext);
	}

	private boolean createShortCut(ShortCutData data) {
		Activity activity = mActivityInterface.getActivity();
		// Because the id is the URL, requests for the same URL address the same shortcut id.
		ShortcutInfo.Builder builder = new ShortcutInfo.Builder(activity, data.url)
				.setShortLabel(data.name)
				.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
		// Without a logoUrl no icon is set here.
		if (data.logoUrl != null) {
			Bitmap logo;
			// Any scheme that java.net.URL can open works, including the file URL that the test
			// uses; try-with-resources closes the stream.
			try (InputStream in = new URL(data.logoUrl).openStream()) {
				logo = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.e(TAG, "cannot read logo " + data.logoUrl, e);
				// An unreadable logo, such as a missing file, cancels the whole request, and
				// nothing is pinned.
				return false;
			}
			// decodeStream returns null when the bytes are not an image, which also cancels.
			if (logo == null) {
				return false;
			}
			builder.setIcon(Icon.createWithBitmap(logo));
		}
		// requestPinShortcut needs API 26, and its result says only whether the request was sent,
		// not whether the user accepted it; the null means no callback when pinning completes.
		return activity.getSystemService(ShortcutManager.class).requestPinShortcut(builder.build(), null);
	}
}
