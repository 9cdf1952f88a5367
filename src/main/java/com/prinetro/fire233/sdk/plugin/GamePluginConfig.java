/*
 * Holds the string names that tie the JavaScript bridge to plugins. For each service it gives a
 * service name, the class name of its plugin, its action names and, for some services, a callback
 * name. It also keeps one static registry of active actions. Plugins fill that registry from
 * pluginInitialize through registerAction, as GamePromotoPlugin does, and getActiveActions renders
 * it as a JSON string. All state here is static, so every caller in the process reads and changes
 * the same map.
 */
package com.prinetro.fire233.sdk.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GamePluginConfig {
	/**
	 * Service names must equal the first argument that GameExposedJsApi passes to the bridge, such
	 * as "App" for backToApp or logout. A mismatch routes the call nowhere that this class names.
	 */
	public static final String	PLUGIN_APP_SERVICE_NAME									= "App";
	public static final String	PLUGIN_APP_SERVICE_CLASS_NAME							= "com.prinetro.fire233.sdk.plugin.GameAppPlugin";
	public static final String	PLUGIN_APP_SERVICE_ACTION_BACK_TO_APP					= "backToApp";
	public static final String	PLUGIN_APP_SERVICE_ACTION_LOGOUT						= "logout";
	public static final String	PLUGIN_APP_SERVICE_ACTION_SWITCHACCOUNT						= "switchAccount";
	public static final String	PLUGIN_APP_SERVICE_ACTION_HAS_CHANNEL_CENTER			= "hasChannelCenter";
	public static final String	PLUGIN_APP_SERVICE_ACTION_OPEN_CHANNEL_CENTER			= "openChannelCenter";
	public static final String	PLUGIN_APP_SERVICE_ACTION_CHECK_INTERFACE				= "checkInterface";

	public static final String	PLUGIN_APP_SERVICE_ACTION_GO_TO_URL						= "goToUrl";


	public static final String	PLUGIN_APP_OFFLINE								= "hdJsConn.offline";
	public static final String	PLUGIN_APP_SEARCH								= "hdJsConn.searchButton";
	public static final String	PLUGIN_APP_ONLINE								= "hdJsConn.online";
	public static final String	PLUGIN_APP_PAUSE								= "hdJsConn.pause";
	public static final String	PLUGIN_APP_RESUME								= "hdJsConn.resume";
	public static final String	PLUGIN_APP_END_CALL_BUTTON						= "hdJsConn.endCallButton";
	public static final String	PLUGIN_APP_MENU_BUTTON							= "hdJsConn.menuButton";
	public static final String	PLUGIN_APP_BACK_BUTTON							= "hdJsConn.backButton";
	public static final String	PLUGIN_APP_KEYBOARD								= "hdJsConn.keyboard";
	public static final String	PLUGIN_APP_RATATION								= "hdJsConn.rotation";
	public static final String	PLUGIN_APP_VALUME_BUTTON						= "hdJsConn.volumeButton";
	public static final String	PLUGIN_APP_START_CALL_BUTTON					= "hdJsConn.startCallButton";


	public static final String	PLUGIN_TICKET_SERVICE_NAME								= "Ticket";
	public static final String	PLUGIN_TICKET_CLASS_NAME								= "com.prinetro.fire233.sdk.plugin.GameTicketPlugin";
	public static final String	PLUGIN_TICKET_SERVICE_ACTION_GET_TICKET					= "getTicket";
	public static final String	PLUGIN_TICKET_CALL_BACK									= "hdJsConn.setTicket";


	public static final String	PLUGIN_LOGIN_SERVICE_NAME								= "Login";
	public static final String	PLUGIN_LOGIN_CLASS_NAME									= "com.prinetro.fire233.sdk.plugin.GameLoginPlugin";
	public static final String	PLUGIN_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW				= "showLoginView";
	public static final String	PLUGIN_LOGIN_CALL_BACK									= "loginCallback";


	public static final String	PLUGIN_SSO_LOGIN_SERVICE_NAME							= "SSOLogin";
	public static final String	PLUGIN_SSO_LOGIN_CLASS_NAME								= "com.prinetro.fire233.sdk.plugin.GameSSOLoginPlugin";
	public static final String	PLUGIN_SSO_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW			= "showSSOLoginView";
	public static final String	PLUGIN_SSO_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW_WITH_EXT			= "showSSOLoginViewWithExt";
	public static final String	PLUGIN_SSO_LOGIN_CALL_BACK								= "hdJsConn.ssoLogin";


	public static final String	PLUGIN_PAY_SERVICE_NAME									= "Pay";
	public static final String	PLUGIN_PAY_CLASS_NAME									= "com.prinetro.fire233.sdk.plugin.GamePayPlugin";
	public static final String	PLUGIN_PAY_SERVICE_ACTION_SHOW_PAY_VIEW					= "showPayView";
	public static final String	PLUGIN_PAY_SERVICE_ACTION_CHECK_PAY						= "checkPay";
	public static final String	PLUGIN_PAY_CALL_BACK									= "payCallback";


	public static final String	PLUGIN_ROLEDATA_SERVICE_NAME							= "RoleData";
	public static final String	PLUGIN_ROLEDATA_CLASS_NAME								= "com.prinetro.fire233.sdk.plugin.GameRoleDataPlugin";
	public static final String	PLUGIN_ROLEDATA_SERVICE_ACTION_SUBMIT_ROLEDATA			= "submitRoleData";
	
	public static final String	PLUGIN_SHARE_SERVICE_NAME								= "Share";
	public static final String	PLUGIN_SHARE_CLASS_NAME									= "com.prinetro.fire233.sdk.plugin.GameSharePlugin";
	public static final String	PLUGIN_SHARE_SERVICE_ACTION_SHOW_SHARE_VIEW				= "showShareView";
	public static final String	PLUGIN_SHARE_CALL_BACK									= "hdJsConn.shareCallback";

	public static final String	PLUGIN_SHORT_CUT_SERVICE_NAME							= "ShortCut";
	public static final String	PLUGIN_SHORT_CUT_CLASS_NAME								= "com.prinetro.fire233.sdk.plugin.GameShortCutPlugin";
	public static final String	PLUGIN_SHORT_CUT_SERVICE_ACTION_CREATE					= "createShortCut";
	public static final String	PLUGIN_SHORT_CUT_CALLBACK_METHOD							= "hdJsConn.createShortCutCallback";

	public static final String	PLUGIN_INFO_SERVICE_NAME								= "Info";
	public static final String	PLUGIN_INFO_CLASS_NAME									= "com.prinetro.fire233.sdk.plugin.GameInfoPlugin";
	public static final String	PLUGIN_INFO_SERVICE_ACTION_GAME_INFO					= "gameInfo";
	public static final String	PLUGIN_INFO_SERVICE_ACTION_PAGE_INFO					= "pageInfo";

	public static final String	PLUGIN_CPSPROMOTO_SERVICE_NAME							= "CpsPromoto";
	public static final String	PLUGIN_CPSPROMOTO_CLASS_NAME							= "com.prinetro.fire233.sdk.plugin.GamePromotoPlugin";
	public static final String	PLUGIN_CPSPROMOTO_ACTION_VIEDO							= "promotoVideoExpose";
	public static final String	PLUGIN_CPSPROMOTO_ACTION_GCINIT							= "promotoGcInit";
	/**
	 * GamePromotoPlugin uses this value in three places: as the callback name set on each context,
	 * as the reqCode it posts after a video result, and as the key it matches in onPostResult.
	 */
	public static final String	PLUGIN_CPSPROMOTO_ACTION_VIDEO_CALLBACK							= "promotoVideoExposeCallback";

	public static final String	PLUGIN_MC_SERVICE_NAME							= "MC";
	public static final String	PLUGIN_MC_CLASS_NAME							= "com.prinetro.fire233.sdk.plugin.GameMCPlugin";
	public static final String	PLUGIN_MC_SERVICE_ACTION_GET_MIRCO_CLIENT_INFO			= "getMicroClientInfo";
	public static final String	PLUGIN_MC_SERVICE_ACTION_ON_UPDATE_MICRO_CLIENT			= "onUpdateMicroClient";

	public static final String	PLUGIN_MC_SERVICE_ACTION_ON_CLEAR_MICRO_CLIENT_CACHE			= "onClearMicroClientCache";
	public static final String	PLUGIN_MC_SERVICE_ACTION_ON_INSTALL_MICRO_CLIENT			= "onInstallMicroClient";
	public static final String	PLUGIN_MC_SERVICE_ACTION_ON_IS_MICRO_CLIENT_XWALK_CORE			= "isMicroClientXWalkCore";

	public static final String	PLUGIN_MC_SERVICE_ACTION_GET_UMENG_TOKEN			= "getUmengToken";

	public static final String	PLUGIN_MC_SERVICE_ACTION_IS_SUPPORT_FORCE_LOGIN		= "isSupportForceLogin";
	public static final String	PLUGIN_MC_SERVICE_ACTION_GET_DEVICE_INFO		= "getDeviceInfo";

	public static final String	PLUGIN_MC_SERVICE_ACTION_GET_INSTALLED_APP		= "getInstalledApp";



	/**
	 * Maps an action name to an active flag. The field is public and not final, so outside code
	 * can replace it or set it to null, and both single-name register methods rebuild it when it
	 * is null.
	 */
	public static HashMap<String, Boolean> mActiveActionList = new HashMap<String, Boolean>();
	/**
	 * serviceName is never read. If two services register the same action name, they share one
	 * entry and the later call sets its flag. Null or empty action names are skipped through
	 * TextUtils.isEmpty.
	 */
	public static void registerAction(String serviceName, String actionName){
		if(TextUtils.isEmpty(actionName)){
			return;
		}
		if(mActiveActionList == null){
			mActiveActionList = new HashMap<String, Boolean>();
		}
		if (mActiveActionList.containsKey(actionName))
		{
			mActiveActionList.remove(actionName);
		}

		// Three action names are stored as inactive (false): showLoginView, showShareView and
		// getTicket. Every other name is stored as true. For example, registering promotoGcInit
		// adds promotoGcInit=true, while registering showLoginView from any service adds
		// showLoginView=false.
		if(actionName.equals(PLUGIN_LOGIN_SERVICE_ACTION_SHOW_LOGIN_VIEW)||
		actionName.equals(PLUGIN_SHARE_SERVICE_ACTION_SHOW_SHARE_VIEW)||
		actionName.equals(PLUGIN_TICKET_SERVICE_ACTION_GET_TICKET)){
			mActiveActionList.put(actionName, false);
		}else {
			mActiveActionList.put(actionName, true);
		}

	}
	/**
	 * Removes the entry when present, and an unknown name changes nothing. Like registerAction, it
	 * looks only at the action name.
	 */
	public static void unregisterAction(String serviceName, String actionName){
		if(TextUtils.isEmpty(actionName)){
			return;
		}
		if(mActiveActionList == null){
			mActiveActionList = new HashMap<String, Boolean>();
		}
		if (mActiveActionList.containsKey(actionName))
		{
			mActiveActionList.remove(actionName);
		}
	}
	/**
	 * Registers each name in list order through the single-name overload, so duplicates and empty
	 * names follow that method's rules. A null list throws NullPointerException from the for-each
	 * loop.
	 */
	public static void registerAction(String serviceName, ArrayList<String> actionNames){
		for(String actionName: actionNames){
			registerAction(serviceName, actionName);
		}
	}
	/**
	 * List counterpart of unregisterAction, applying it to each name in turn. A null list throws
	 * in the same way as in registerAction.
	 */
	public static void unRegisterAction(String serviceName, ArrayList<String> actionNames){
		for(String actionName: actionNames){
			unregisterAction(serviceName, actionName);
		}
	}

	/**
	 * Returns the live static map, not a copy, so changes a caller makes show up in later
	 * getActiveActions output.
	 */
	public static HashMap<String, Boolean> getActiveActionList(){
		return mActiveActionList;
	}

	/**
	 * JSONObject(Map) produces output such as {"promotoVideoExpose":true,"showLoginView":false},
	 * with key order following HashMap iteration rather than registration order. A null or empty
	 * map returns "" instead of "{}".
	 */
	public static String getActiveActions(){
		if(mActiveActionList != null && mActiveActionList.size()>0){
			JSONObject json = new JSONObject(mActiveActionList);
			return json.toString();
		}
		return "";
	}
}
