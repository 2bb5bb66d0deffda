/*
 * Implements the simple channel's side of each user plug-in call. Results go out through result,
 * which wraps one key-value pair in JSON and sends it with a state code to the callback held in
 * DcUserCallback, so a callback must be registered before any result is sent. Init answers 1 at
 * once, login opens the chooser dialog on the UI thread, logout answers 7 or 8 from LoginManager's
 * flag, and the back press answers 14. Role, update and lifecycle calls write the event or the
 * last role to the debug log, and several calls do nothing.
 */
package com.prilelor.plugin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.host.DcCore;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.simplepart.date.IEvent;
import com.obnetia.simplepart.manager.LoginManager;
import com.obnetia.simplepart.view.IndexDialog;

import java.util.SortedMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The simple channel behind the user plug-in. It has no server: init answers from the SDK's
 * settings, login and register are the channel's own screens, and role events are logged.
 */
public class ApiPlugins {
    private static final ApiPlugins sInstance = new ApiPlugins();

    public static ApiPlugins getInstance() {
        return sInstance;
    }

    /**
     * Sends one state code with a single key-value pair; for example, result(7, "msg", "logout")
     * sends 7 with {"msg":"logout"}. A failed put is logged and the data is sent as it stands.
     */
    private static void result(int state, String key, Object value) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().getResultCallback().onResult(state, data);
    }

    public void attachBaseContext(Context context, Application application) {
        DcLogUtil.d("attachBaseContext: " + application.getPackageName());
    }

    public void applicationOnCreate(Context context, Application application) {
        // Prints the whole settings map, or null if it has not been set yet.
        DcLogUtil.d("applicationOnCreate: " + DcCore.getSdkConfig());
    }

    public void initChannelSDK() {
    }

    /**
     * Init succeeds at once (result 1), with the settings' review flag.
     */
    public void InitSDK(Activity activity) {
        // A missing setting gives null, which JSONObject.put drops, so data is then empty. The
        // activity is not used.
        result(1, "is_review_new", DcCore.getSdkConfig().get("is_review_new"));
    }

    /**
     * Opens the login-method chooser. Its fail button reports a failed login (result 4); a login
     * or registration is reported by simpleLoginAct.
     */
    public void login(final Activity activity) {
        // Dialogs must be built on the UI thread, and login can be called from the game's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This listener becomes IndexDialog's shared listener.
                new IndexDialog(activity, new IEvent() {
                    @Override
                    public void callEvent(int type, String account, String password) {
                        DcLogUtil.d("callEvent: " + type + " " + account);
                        // Other event types reach only the log line above.
                        if (type == 0) {
                            result(4, "msg", "login failed");
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Signs out (result 7), or fails (result 8) when no one is signed in.
     */
    public void logout() {
        // The flag is cleared before reporting, so a second logout in a row answers 8.
        if (LoginManager.isLogin) {
            LoginManager.isLogin = false;
            result(7, "msg", "logout");
        } else {
            result(8, "msg", "not logged in");
        }
    }

    public void CheckUpdateStart() {
        // Prints the role through DcRoleParam.toString, or null if no role has been reported; the
        // role logs below work the same way.
        DcLogUtil.d("CheckUpdateStart: " + JyslSDK.getInstance().getRoleParam());
    }

    public void CheckUpdateFinish() {
        DcLogUtil.d("CheckUpdateFinish: " + JyslSDK.getInstance().getRoleParam());
    }

    public void ClickEnterGameButton() {
        DcLogUtil.d("ClickEnterGameButton: " + JyslSDK.getInstance().getRoleParam());
    }

    public void arriveRole() {
    }

    public void createRole() {
        DcLogUtil.d("createRole: " + JyslSDK.getInstance().getRoleParam());
    }

    public void enterGame() {
        DcLogUtil.d("enterGame: " + JyslSDK.getInstance().getRoleParam());
    }

    public void roleUpLevel() {
        DcLogUtil.d("roleUpLevel: " + JyslSDK.getInstance().getRoleParam());
    }

    public void openIdCheck() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DcLogUtil.d("onActivityResult: " + requestCode + " " + resultCode);
    }

    public void onStart() {
        DcLogUtil.d("onStart");
    }

    public void onPause() {
        DcLogUtil.d("onPause");
    }

    public void onResume() {
        DcLogUtil.d("onResume");
    }

    public void onNewIntent(Intent intent) {
        DcLogUtil.d("onNewIntent: " + intent);
    }

    public void onStop() {
        DcLogUtil.d("onStop");
    }

    public void onDestroy() {
        DcLogUtil.d("onDestroy");
    }

    public void onRestart() {
        DcLogUtil.d("onRestart");
    }

    /**
     * The simple channel lets the game exit: result 14.
     */
    public void onBackPressed() {
        // Always sends 14 and returns nothing; the answer on whether the press was taken comes
        // from elsewhere.
        result(14, "msg", "game exit");
    }

    public void onSaveInstanceState(Bundle bundle) {
        DcLogUtil.d("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Logs only the orientation of the new configuration.
        DcLogUtil.d("onConfigurationChanged: " + configuration.orientation);
    }

    public void showFloat() {
    }

    public void closeFloat() {
    }

    public void showTips(boolean show) {
    }

    public void showMarqueeView(JSONObject json) {
    }

    public void Questionnaire(SortedMap<String, String> params) {
        // The map prints in key order, since it is sorted.
        DcLogUtil.d("Questionnaire: " + params);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DcLogUtil.d("onRequestPermissionsResult: " + requestCode);
    }

    public void openPrivacyPolicy() {
    }

    public void openUserAgreement() {
    }

    public void showHealthTip() {
    }

    public void closeHealthTip() {
    }

    public void callMessage() {
        DcLogUtil.d("callMessage");
    }
}
