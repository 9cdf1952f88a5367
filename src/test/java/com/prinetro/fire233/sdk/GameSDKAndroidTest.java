package com.prinetro.fire233.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.prinetro.fire233.sdk.plugin.GameExposedJsApi;
import com.prinetro.fire233.sdk.plugin.GamePluginConfig;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each job as the game page runs it: through the example activity and the page's JavaScript interface. */
@RunWith(RobolectricTestRunner.class)
public class GameSDKAndroidTest {
	private static final String PAGE = "https://games.test/play/100/index.html";

	private ExampleGameActivity activity;
	private WebView webView;
	private GameExposedJsApi page;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ExampleGameActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
		webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		page = (GameExposedJsApi) shadowOf(webView).getJavascriptInterface("GameExposedJsApi");
	}

	@After
	public void resetChannelSdk() {
		PoolSdkHelper.callBackCode = -1;
		PoolSdkHelper.hasChannelCenter = false;
	}

	/** What the page's JavaScript was last given, once the UI thread has run. */
	private String pageGot() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView).getLastEvaluatedJavascript();
	}

	private JSONObject answerOf(String js, String callbackName) throws Exception {
		assertTrue(js, js.startsWith(callbackName + "("));
		return new JSONObject(js.substring(callbackName.length() + 1, js.lastIndexOf(",\"")));
	}

	private boolean channelSdkLogged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PoolSdk")) {
			if (item.type == Log.INFO && item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void rewardedVideoAnswersItsCallback() throws Exception {
		page.promotoVideoExpose();
		JSONObject closed = answerOf(pageGot(), "promotoVideoExposeCallback");
		assertEquals("CANCEL", closed.getString("status"));
		assertEquals("FAIL", closed.getString("code"));
		assertEquals("-1", closed.getString("data"));

		PoolSdkHelper.callBackCode = 0;
		page.promotoVideoExpose();
		JSONObject rewarded = answerOf(pageGot(), "promotoVideoExposeCallback");
		assertEquals("SUCCESS", rewarded.getString("status"));
		assertEquals("0", rewarded.getString("data"));
	}

	@Test
	public void gcInitReachesTheChannelSdk() throws Exception {
		page.promotoGcInit("{\"gameId\":7}");
		assertTrue(channelSdkLogged("PoolSdkHelper.promotoGcInit {\"gameId\":7}"));
	}

	@Test
	public void checkInterfaceListsTheRegisteredActions() throws Exception {
		JSONObject actions = new JSONObject(page.checkInterface());
		for (String action : Arrays.asList("promotoVideoExpose", "promotoGcInit", "backToApp", "logout",
				"switchAccount", "hasChannelCenter", "openChannelCenter", "checkInterface", "goToUrl")) {
			assertTrue(action, actions.getBoolean(action));
		}
	}

	@Test
	public void registryKeepsOneFlagPerActionName() throws Exception {
		GamePluginConfig.getActiveActionList().clear();
		assertEquals("", GamePluginConfig.getActiveActions());

		GamePluginConfig.registerAction("Login", new ArrayList<>(Arrays.asList("showLoginView", "", "showShareView")));
		GamePluginConfig.registerAction("Other", "showLoginView");
		GamePluginConfig.registerAction("Ticket", "getTicket");
		GamePluginConfig.registerAction("Pay", "showPayView");
		JSONObject registered = new JSONObject(GamePluginConfig.getActiveActions());
		assertEquals(4, registered.length());
		assertFalse(registered.getBoolean("showLoginView"));
		assertFalse(registered.getBoolean("showShareView"));
		assertFalse(registered.getBoolean("getTicket"));
		assertTrue(registered.getBoolean("showPayView"));

		GamePluginConfig.unRegisterAction("Other", new ArrayList<>(Arrays.asList("showLoginView", "showShareView", "getTicket")));
		GamePluginConfig.unregisterAction("Pay", "");
		assertEquals("{\"showPayView\":true}", GamePluginConfig.getActiveActions());
	}

	@Test
	public void appActionsReachTheChannelSdk() throws Exception {
		page.logout();
		page.switchAccount();
		page.openChannelCenter();
		assertTrue(channelSdkLogged("PoolSdkHelper.logout"));
		assertTrue(channelSdkLogged("PoolSdkHelper.switchAccount"));
		assertTrue(channelSdkLogged("PoolSdkHelper.openChannelCenter"));
		assertFalse(page.hasChannelCenter());
		PoolSdkHelper.hasChannelCenter = true;
		assertTrue(page.hasChannelCenter());
	}

	@Test
	public void backToAppFinishesAndGoToUrlLoads() throws Exception {
		page.goToUrl("https://other.test/x.html");
		assertEquals("https://other.test/x.html", shadowOf(webView).getLastLoadedUrl());
		page.goToUrl("200");
		assertEquals("https://other.test/200", shadowOf(webView).getLastLoadedUrl());
		page.backToApp();
		assertTrue(activity.isFinishing());
	}
}
