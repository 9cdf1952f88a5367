/*
 * Plugin for the CpsPromoto service. Page script reaches it through GameExposedJsApi and the
 * bridge, execute dispatches the two actions, and each action forwards to PoolSdkHelper. For video
 * exposure, the PoolSdkHelper listener turns its result code into a GamePluginResult and posts it
 * through GameSDKAndroid.onPostResult under the video callback name. When that reqCode reaches
 * this plugin's onPostResult, the result is sent on to the WebView.
 */
package com.prinetro.fire233.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.gzyouai.fengniao.sdk.framework.PoolSDKCallBackListener;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.prinetro.fire233.sdk.GameSDKAndroid;
import com.prinetro.fire233.sdk.plugin.core.GamePlugin;
import com.prinetro.fire233.sdk.plugin.core.GamePluginCallbackContext;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;

import java.util.ArrayList;

import org.json.JSONException;

public class GamePromotoPlugin extends GamePlugin{
    public static final String VIDEO_CALLBACK = GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_VIDEO_CALLBACK;
    /**
     * Because this is static, it holds the context from the latest execute call across all
     * instances. Every call overwrites it, including calls for actions this class does not handle.
     */
    public static GamePluginCallbackContext callbackContext;

    public static String nowGameId = "";
    public static String openId = "";
    public static String userId = "";
    public static Activity activity;
    private Handler handler = new Handler();

    @Override
    public void pluginInitialize() {
        ArrayList<String> actions = new ArrayList<>();
        actions.add(GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_VIEDO);
        actions.add(GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_GCINIT);
        GamePluginConfig.registerAction(GamePluginConfig.PLUGIN_CPSPROMOTO_SERVICE_NAME, actions);
        // mActivityInterface must be set before pluginInitialize runs. The window flags let the
        // activity appear over the lock screen and switch the screen on.
        activity = this.mActivityInterface.getActivity();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    }


    @Override
    public boolean execute(String action, String optionStr, GamePluginCallbackContext callbackContext) throws JSONException {
        // set callback name to callbackContext for future process
        callbackContext.setCallbackName(VIDEO_CALLBACK);
        GamePromotoPlugin.callbackContext = callbackContext;

        Log.e(TAG, "execute: " + action);

        if (action.equals(GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_VIEDO)) {
            this.promotoVideoExpose(callbackContext);
            return true;
        }else if (action.equals(GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_GCINIT)) {
            this.promotoGcInit(optionStr, callbackContext);
            return true;
        }
        // Actions other than the two CpsPromoto ones are passed to GamePlugin's execute.
        return super.execute(action, optionStr, callbackContext);
    }

    @Override
    public Object onPostResult(String reqCode, GamePluginResult result){

        if(reqCode.equals(GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_VIDEO_CALLBACK)){
            // A null result skips sending here and goes to the superclass's onPostResult instead.
            if(result != null){
                mWebView.sendPluginResult(result, GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_VIDEO_CALLBACK, "1");
                return true;
            }
        }
        return super.onPostResult(reqCode,result);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void destoryCpsPromotoVideo(){
        Log.e(TAG, "destoryCpsPromotoVideo: "+userId );
    }

    @Override
    public void onDestroy(){
        Log.e(TAG, "onDestroy" );
    }


    private void promotoGcInit(String jsonMsg , GamePluginCallbackContext callbackContext){
        Log.e(TAG, "promotoGcInit" );
        // The callback context is not used, and no result is posted back for promotoGcInit.
        PoolSdkHelper.promotoGcInit(jsonMsg);
    }

    private void promotoVideoExpose(GamePluginCallbackContext callbackContext){
        Log.e(TAG, "promotoVideoExpose" );
        PoolSdkHelper.promotoVideoExpose(new PoolSDKCallBackListener(){
            @Override
            public void poolSdkCallBack(int code, String result) {
                Log.e(TAG, "promotoVideoExpose poolSdkCallBack:"+code);
                // Only code 0 counts as success. Any other code, for example -1, produces a CANCEL
                // result whose last field is "-1". Both branches post under the same reqCode, so
                // onPostResult forwards either outcome to the page.
                if(code == 0){
                    GameSDKAndroid.onPostResult(GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_VIDEO_CALLBACK, new GamePluginResult(GamePluginResult.Status.SUCCESS,"SUCCESS", "获取奖励", ""+code));
                }else{
                    GameSDKAndroid.onPostResult(GamePluginConfig.PLUGIN_CPSPROMOTO_ACTION_VIDEO_CALLBACK, new GamePluginResult(GamePluginResult.Status.CANCEL,"FAIL", "关闭广告", ""+code));
                }
            }
        });
    }


}
