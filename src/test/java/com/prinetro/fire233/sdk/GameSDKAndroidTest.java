/*
 * Drives the SDK end to end under Robolectric. Each test starts ExampleGameActivity with a page
 * URL and takes the WebView and the object registered as its JavaScript interface. It then calls
 * the page's methods and checks what reaches the page's JavaScript, the channel SDK's log, started
 * intents, the shortcut manager and the WebView's recorded calls. The channel SDK helper's static
 * switches are reset after each test.
 */
package com.prinetro.fire233.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.prinetro.fire233.sdk.plugin.GameExposedJsApi;
import com.prinetro.fire233.sdk.plugin.GamePluginConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
	/**
	 * Serves as the launch intent's data and again as the shortcut URL, which the pinned intent
	 * must equal.
	 */
	private static final String PAGE = "https://games.test/play/100/index.html";

	private ExampleGameActivity activity;
	private WebView webView;
	private GameExposedJsApi page;

	@Before
	public void start() {
		// setup runs create, start and resume, so init and loadUrl have already happened when a
		// test begins.
		activity = Robolectric.buildActivity(ExampleGameActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
		// setContentView puts the WebView in the content frame as its first child.
		webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric's shadow records interfaces added by addJavascriptInterface, so this is the
		// object that init registered.
		page = (GameExposedJsApi) shadowOf(webView).getJavascriptInterface("GameExposedJsApi");
	}

	@After
	public void resetChannelSdk() {
		// With code -1 the helper reports failure, which tests see as CANCEL with data "-1"; tests
		// set 0 for success.
		PoolSdkHelper.callBackCode = -1;
		PoolSdkHelper.hasChannelCenter = false;
	}

	/** What the page's JavaScript was last given, once the UI thread has run. */
	private String pageGot() {
		// Results are posted to the WebView and run on the main looper; idling the looper runs the
		// pending evaluateJavascript so that the last script is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView).getLastEvaluatedJavascript();
	}

	private JSONObject answerOf(String js, String callbackName) throws Exception {
		assertTrue(js, js.startsWith(callbackName + "("));
		// Scripts have the form name(resultJson,"callbackId"), so the JSON lies between the
		// opening parenthesis and the last comma before a quote;
		// payCallback({"status":"CANCEL",...},"id") yields {"status":"CANCEL",...}.
		return new JSONObject(js.substring(callbackName.length() + 1, js.lastIndexOf(",\"")));
	}

	/** What the channel SDK stand-in last logged. */
	private String channelSdkGot() {
		// The helper logs each call under the tag PoolSdk, so the newest entry is the call just
		// made.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PoolSdk");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void rewardedVideoAnswersItsCallback() throws Exception {
		// With the default failure code the callback reports CANCEL and FAIL, with the code as
		// text.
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
		// The JSON argument reaches the channel SDK with its text unchanged.
		assertEquals("PoolSdkHelper.promotoGcInit {\"gameId\":7}", channelSdkGot());
	}

	@Test
	public void checkInterfaceListsTheRegisteredActions() throws Exception {
		// checkInterface answers JSON that maps each action name to a flag.
		JSONObject actions = new JSONObject(page.checkInterface());
		for (String action : Arrays.asList("promotoVideoExpose", "promotoGcInit", "backToApp", "logout",
				"switchAccount", "hasChannelCenter", "openChannelCenter", "checkInterface", "goToUrl", "showSSOLoginView",
				"showSSOLoginViewWithExt", "showPayView", "checkPay", "submitRoleData", "createShortCut", "gameInfo",
				"pageInfo", "getMicroClientInfo", "onUpdateMicroClient", "onClearMicroClientCache", "onInstallMicroClient",
				"isMicroClientXWalkCore", "getUmengToken", "isSupportForceLogin", "getDeviceInfo", "getInstalledApp")) {
			assertTrue(action, actions.getBoolean(action));
		}
		// These three are registered, so getBoolean finds them, yet they read false;
		// registryKeepsOneFlagPerActionName shows the same outcome.
		assertFalse(actions.getBoolean("showLoginView"));
		assertFalse(actions.getBoolean("getTicket"));
		assertFalse(actions.getBoolean("showShareView"));
	}

	@Test
	public void registryKeepsOneFlagPerActionName() throws Exception {
		GamePluginConfig.getActiveActionList().clear();
		// An empty registry serializes to an empty string, not to {}.
		assertEquals("", GamePluginConfig.getActiveActions());

		// The empty name is not counted, so four names remain: showLoginView, registered by two
		// services, and showShareView and getTicket read false, while showPayView reads true.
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

		// Removal goes by action name, whatever service is given: Other's list also drops the
		// showShareView and getTicket that Login and Ticket added, and removing an empty name
		// under Pay leaves showPayView.
		GamePluginConfig.unRegisterAction("Other", new ArrayList<>(Arrays.asList("showLoginView", "showShareView", "getTicket")));
		GamePluginConfig.unregisterAction("Pay", "");
		assertEquals("{\"showPayView\":true}", GamePluginConfig.getActiveActions());
	}

	@Test
	public void appActionsReachTheChannelSdk() throws Exception {
		page.logout();
		assertEquals("PoolSdkHelper.logout", channelSdkGot());
		page.switchAccount();
		assertEquals("PoolSdkHelper.switchAccount", channelSdkGot());
		page.openChannelCenter();
		assertEquals("PoolSdkHelper.openChannelCenter", channelSdkGot());
		page.submitRoleData("{\"level\":3}", "levelUp");
		// The helper logs callType before the role data, although the page passes them in the
		// opposite order.
		assertEquals("PoolSdkHelper.submitRoleData levelUp {\"level\":3}", channelSdkGot());
		// The page gets a boolean that follows the helper's hasChannelCenter flag.
		assertFalse(page.hasChannelCenter());
		PoolSdkHelper.hasChannelCenter = true;
		assertTrue(page.hasChannelCenter());
	}

	@Test
	public void loginAnswersAndKeepsTheTicket() throws Exception {
		page.getTicket();
		// With no successful login in this test, the ticket answer is CANCEL.
		assertEquals("CANCEL", answerOf(pageGot(), "hdJsConn.setTicket").getString("status"));
		page.showLoginView();
		JSONObject cancelled = answerOf(pageGot(), "loginCallback");
		assertEquals("FAIL", cancelled.getString("code"));
		assertEquals("-1", cancelled.getString("data"));

		PoolSdkHelper.callBackCode = 0;
		page.showLoginView();
		JSONObject login = answerOf(pageGot(), "loginCallback");
		assertEquals("SUCCESS", login.getString("status"));
		page.getTicket();
		// After the successful login, getTicket answers the same string that the login sent as
		// data.
		assertEquals(login.getString("data"), answerOf(pageGot(), "hdJsConn.setTicket").getString("data"));

		page.showSSOLoginViewWithExt("qq", "{\"a\":1}");
		assertEquals("SUCCESS", answerOf(pageGot(), "hdJsConn.ssoLogin").getString("status"));
		// The channel SDK receives a JSON object with the SSO type and the ext data kept as a
		// string.
		JSONObject given = new JSONObject(channelSdkGot().substring("PoolSdkHelper.login ".length()));
		assertEquals("qq", given.getString("type"));
		assertEquals("{\"a\":1}", given.getString("extData"));
		page.showSSOLoginView("sso-arg");
		// The plain SSO variant passes its argument through unchanged.
		assertEquals("PoolSdkHelper.login sso-arg", channelSdkGot());
	}

	@Test
	public void payAnswersAndCheckPayKeepsIt() throws Exception {
		// Before any pay, checkPay answers null.
		assertEquals(null, page.checkPay());
		page.showPayView("{\"price\":6}", "wx");
		assertEquals("CANCEL", answerOf(pageGot(), "payCallback").getString("status"));

		PoolSdkHelper.callBackCode = 0;
		page.showPayView("{\"price\":6}", "wx");
		JSONObject paid = answerOf(pageGot(), "payCallback");
		assertEquals("SUCCESS", paid.getString("status"));
		// The helper's success data embeds the payment argument under payData.
		assertEquals("{\"price\":6}", new JSONObject(paid.getString("data")).getString("payData"));
		JSONObject checked = new JSONObject(page.checkPay());
		assertEquals("SUCCESS", checked.getString("status"));
		// checkPay returns the kept result, holding the same data that reached the page.
		assertEquals(paid.getString("data"), checked.getString("data"));
	}

	@Test
	public void shareStartsTheChooserAndShortCutIsPinned() throws Exception {
		page.showShareView("come and play");
		// Sharing starts a chooser that wraps the send intent, not the send intent itself.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("come and play", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("SUCCESS", answerOf(pageGot(), "hdJsConn.shareCallback").getString("status"));

		// A 4 by 4 PNG in the cache directory gives the shortcut a logo that a file URL can read.
		File logo = new File(activity.getCacheDir(), "logo.png");
		try (FileOutputStream out = new FileOutputStream(logo)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		page.createShortCut("Game 100", PAGE, Uri.fromFile(logo).toString());
		assertEquals("SUCCESS", answerOf(pageGot(), "hdJsConn.createShortCutCallback").getString("status"));
		// The logo file is missing, so this request is cancelled and not pinned.
		page.createShortCut("Broken", "https://games.test/play/200/", "file:///missing/logo.png");
		assertEquals("CANCEL", answerOf(pageGot(), "hdJsConn.createShortCutCallback").getString("status"));
		List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
		// Only the first shortcut is pinned, labelled with its name and opening PAGE.
		assertEquals(1, pinned.size());
		assertEquals("Game 100", pinned.get(0).getShortLabel().toString());
		assertEquals(PAGE, pinned.get(0).getIntent().getDataString());
	}

	@Test
	public void microClientKeepsAndAnswersItsInfo() throws Exception {
		// Before any update the token is null, force login reads false, and installing starts
		// nothing because no url is stored.
		assertEquals(null, page.getUmengToken());
		assertFalse(page.isSupportForceLogin());
		page.onInstallMicroClient();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		page.gameInfo("{\"gameId\":100}");
		page.pageConfig("{\"orientation\":\"landscape\"}");
		// forceLogin is a JSON boolean, stored as the text true, which isSupportForceLogin reads
		// back as true.
		page.onUpdateMicroClient("{\"url\":\"https://dl.test/mc.apk\",\"umengToken\":\"tok\",\"forceLogin\":true}");
		// getMicroClientInfo merges every stored key, so the game info and page config from the
		// earlier calls appear beside the update's url and the package name.
		JSONObject info = new JSONObject(page.getMicroClientInfo());
		assertEquals("{\"gameId\":100}", info.getString("gameInfo"));
		assertEquals("{\"orientation\":\"landscape\"}", info.getString("pageInfo"));
		assertEquals("https://dl.test/mc.apk", info.getString("url"));
		assertEquals(activity.getPackageName(), info.getString("packageName"));
		assertEquals("tok", page.getUmengToken());
		assertTrue(page.isSupportForceLogin());
		page.onInstallMicroClient();
		assertEquals("https://dl.test/mc.apk", shadowOf(activity).getNextStartedActivity().getDataString());

		// false clears the cache without a reload; true then adds exactly one reload.
		page.onClearMicroClientCache(false);
		assertTrue(shadowOf(webView).wasClearCacheCalled());
		assertEquals(0, shadowOf(webView).getReloadInvocations());
		page.onClearMicroClientCache(true);
		assertEquals(1, shadowOf(webView).getReloadInvocations());

		JSONObject device = new JSONObject(page.getDeviceInfo());
		assertEquals(Build.MODEL, device.getString("model"));
		// sdkInt comes back as a number.
		assertEquals(Build.VERSION.SDK_INT, device.getInt("sdkInt"));
		// The installed list includes the test app's own package as a quoted JSON string.
		assertTrue(page.getInstalledApp().contains("\"" + activity.getPackageName() + "\""));
	}

	@Test
	public void backToAppFinishesAndGoToUrlLoads() throws Exception {
		// An absolute URL replaces the current page.
		page.goToUrl("https://other.test/x.html");
		assertEquals("https://other.test/x.html", shadowOf(webView).getLastLoadedUrl());
		page.goToUrl("200");
		assertEquals("https://other.test/200", shadowOf(webView).getLastLoadedUrl());
		page.backToApp();
		assertTrue(activity.isFinishing());
	}
}
