/*
 * Exposes methods that page JavaScript in a WebView can call, and each one forwards to GameBridge
 * as a service name, an action name, a fresh callback id and one string argument. The service and
 * action strings match the constants in GamePluginConfig, such as "Pay" with "showPayView". Calls
 * that return nothing use jsExec. Methods that return a value use jsExecSync and hand its string
 * back to script, parsing it to a boolean where the Java return type is boolean. Methods with
 * several inputs first pack them into one JSON string, so every bridge call carries a single
 * argument.
 */
package com.prinetro.fire233.sdk.plugin;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.gzyouai.fengniao.sdk.framework.PoolSdkLog;
import com.prinetro.fire233.sdk.model.ShortCutData;
import com.prinetro.fire233.sdk.plugin.core.GameBridge;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GameExposedJsApi {
	private static final String TAG = "GameExposedJsApi";

	/**
	 * This is the only collaborator. The constructor sets it once, and every exposed method calls
	 * into it.
	 */
	private GameBridge mBridge;
	
	public GameExposedJsApi(GameBridge bridge) {
		this.mBridge = bridge;
	}

	@JavascriptInterface
	public void backToApp() throws JSONException {
		Log.i("sss","GameExposedJsApi: backToApp");
		// A new id is made for each call and nothing here keeps it, so matching any reply to its
		// request is left to the bridge.
		String cbID = this.genRandomCallbackId();
		this.mBridge.jsExec("App", "backToApp", cbID,	"");
	}

	@JavascriptInterface
	public void logout() throws JSONException {
		Log.i("sss","GameExposedJsApi: logout");
		String cbID = this.genRandomCallbackId();
		this.mBridge.jsExec("App", "logout", cbID,	"");
	}
	@JavascriptInterface
	public void switchAccount() throws JSONException {
		Log.i("sss","GameExposedJsApi: switchAccount");
		String cbID = this.genRandomCallbackId();
		this.mBridge.jsExec("App", "switchAccount", cbID,	"");
	}


	@JavascriptInterface
	public boolean hasChannelCenter() throws JSONException {
		String cbID = this.genRandomCallbackId();

		// Boolean.parseBoolean returns true only for "true" in any letter case. A null, empty or
		// other reply from the bridge counts as false.
		return Boolean.parseBoolean(this.mBridge.jsExecSync("App","hasChannelCenter",cbID,""));
	}


	@JavascriptInterface
	public	void openChannelCenter() throws JSONException {
		String cbID = this.genRandomCallbackId();

		this.mBridge.jsExec("App", "openChannelCenter", cbID, "");
	}
		
	@JavascriptInterface
	public String checkInterface() throws JSONException {
		String cbID = this.genRandomCallbackId();
		// The bridge's string is returned to script unparsed, so its format is whatever the App
		// service produces.
		return mBridge.jsExecSync("App", "checkInterface",
				cbID, "");
	}

	@JavascriptInterface
	public String checkPay() throws JSONException {
		String cbID = this.genRandomCallbackId();
		return mBridge.jsExecSync("Pay", "checkPay",
				cbID, "");
	}

	@JavascriptInterface
	public void createShortCut(String name, String url, String logoUrl) throws JSONException {
		String cbID = this.genRandomCallbackId();

		// Gson serializes the three fields into one JSON object string. By default Gson leaves out
		// null fields, so a null logoUrl simply drops that key.
		ShortCutData model = new ShortCutData();
		model.name = name;
		model.logoUrl = logoUrl;
		model.url = url;

		mBridge.jsExec("ShortCut", "createShortCut", cbID, new Gson().toJson(model));
	}

	@JavascriptInterface
	public void gameInfo(String data) throws JSONException {
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("Info", "gameInfo", cbID, data);
	}

	@JavascriptInterface
	public void getTicket() throws JSONException {
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("Ticket", "getTicket", cbID, "");
	}

	@JavascriptInterface
	public void goToUrl(String gameIdOrUrl) throws JSONException {
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("App", "goToUrl", cbID, gameIdOrUrl);
	}

	@JavascriptInterface
	public void pageConfig(String data) throws JSONException {

		String cbID = this.genRandomCallbackId();
		// The action sent is "pageInfo", not "pageConfig", which matches
		// PLUGIN_INFO_SERVICE_ACTION_PAGE_INFO in the Info service.
		mBridge.jsExec("Info", "pageInfo", cbID, data);
	}

	@JavascriptInterface
	public void showLoginView() throws JSONException {
		Log.i("sss","GameExposedJsApi: showLoginView");
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("Login","showLoginView", cbID, "");
	}

	@JavascriptInterface
	public void showSSOLoginView(String jsCallArgument) throws JSONException {
		Log.e("TEST","showSSOLoginView");
		String cbID = this.genRandomCallbackId();
		Log.e("jsCallArgument:", jsCallArgument);

		mBridge.jsExec("SSOLogin", "showSSOLoginView", cbID, jsCallArgument);
	}

	@JavascriptInterface
	public void showSSOLoginViewWithExt(String type, String extData) throws JSONException {
		String cbID = this.genRandomCallbackId();
		// Both values go in as plain strings, so JSON passed in extData is not parsed. It arrives
		// as an escaped string value inside the outer object.
		HashMap<String, String> input = new HashMap<String, String>();
		input.put("type", type);
		input.put("extData", extData);
		mBridge.jsExec("SSOLogin", "showSSOLoginViewWithExt", cbID, new JSONObject(input).toString());
	}

	@JavascriptInterface
	public void showShareView(String shareArgv) throws JSONException {
		Log.i("sss","GameExposedJsApi: showShareView");
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("Share", "showShareView", cbID, shareArgv);
		
	}
	
	@JavascriptInterface
	public void showPayView(String payData, String payType) throws JSONException {

		String cbID = this.genRandomCallbackId();
		// For example, payData {"a":1} with payType "x" becomes
		// {"payData":"{\"a\":1}","payType":"x"}, with key order set by HashMap, and the receiving
		// plugin must parse payData again.
		HashMap<String, String> input = new HashMap<String, String>();
		input.put("payData", payData);
		input.put("payType", payType);

		mBridge.jsExec("Pay", "showPayView", cbID, new JSONObject(input).toString());
	}
	
	@JavascriptInterface
	public void submitRoleData(String roleData, String callType) throws JSONException {

		String cbID = this.genRandomCallbackId();
		HashMap<String, String> input = new HashMap<String, String>();
		input.put("roleData", roleData);
		input.put("callType", callType);
		mBridge.jsExec("RoleData", "submitRoleData", cbID, new JSONObject(input).toString());
		
	}

	@JavascriptInterface
	public void promotoVideoExpose() throws JSONException {
		PoolSdkLog.i("promotoVideoExpose");
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("CpsPromoto","promotoVideoExpose", cbID, "");
	}

	@JavascriptInterface
	public void promotoGcInit(String args) throws JSONException {
		PoolSdkLog.i("promotoGcInit:"+args);
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("CpsPromoto","promotoGcInit", cbID, args);
	}

	/**
	 * 获取微端基本信息
	 * @return
	 * @throws JSONException
	 */
	@JavascriptInterface
	public String getMicroClientInfo() throws JSONException {
		String cbID = this.genRandomCallbackId();
		return mBridge.jsExecSync("MC","getMicroClientInfo", cbID, "");
	}

	/**
	 * 设置需要更新的微端信息
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void onUpdateMicroClient(String options) throws JSONException {
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("MC","onUpdateMicroClient", cbID, options);
	}

	/**
	 * 清除微端缓存
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void onClearMicroClientCache(boolean rebuild) throws JSONException {
		String cbID = this.genRandomCallbackId();
		// The flag travels to the bridge as the text "true" or "false".
		mBridge.jsExec("MC","onClearMicroClientCache", cbID, String.valueOf(rebuild));
	}
	/**
	 *  安装微端
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void onInstallMicroClient() throws JSONException {
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("MC","onInstallMicroClient", cbID, "");
	}
	/**
	 *  查询微端是否使用XWalk内核
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void isMicroClientXWalkCore() throws JSONException {
		String cbID = this.genRandomCallbackId();
		mBridge.jsExec("MC","isMicroClientXWalkCore", cbID, "");
	}

	/**
	 * 获取友盟信息
	 * @return
	 * @throws JSONException
	 */
	@JavascriptInterface
	public String getUmengToken() throws JSONException {
		String cbID = this.genRandomCallbackId();
		return mBridge.jsExecSync("MC", "getUmengToken", cbID, "");
	}

	@JavascriptInterface
	public boolean isSupportForceLogin() throws JSONException {
		String cbID = this.genRandomCallbackId();
		return Boolean.parseBoolean(mBridge.jsExecSync("MC", "isSupportForceLogin", cbID, ""));
	}

	/**
	 * 设备基本信息
	 * @return
	 * @throws JSONException
     */
	@JavascriptInterface
	public String getDeviceInfo() throws JSONException {
		String cbID = this.genRandomCallbackId();
		// String.valueOf turns a null reply into the text "null" instead of returning null to
		// script.
		return String.valueOf(mBridge.jsExecSync("MC","getDeviceInfo", cbID, ""));
	}
	/**
	 * 安装的app列表
	 * @return
	 * @throws JSONException
     */
	@JavascriptInterface
	public String getInstalledApp() throws JSONException {
		String cbID = this.genRandomCallbackId();
		return String.valueOf(mBridge.jsExecSync("MC","getInstalledApp", cbID, ""));
	}

	/**
	 * Builds a 10-character id from a 36-symbol alphabet. For example, nextInt(36) returning 26
	 * picks '0'. This gives 36^10 possible ids, but nothing checks for a repeat between calls.
	 */
	private String genRandomCallbackId(){
		Random random = new Random();
        StringBuffer b = new StringBuffer();
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";

        for (int i = 0; i < 10; i++) {
            // 随机取字符表中的一个下标
            int number = random.nextInt(str.length());
            b.append(str.charAt(number));
        }
        return b.toString();
	}

}
