/*
 * Defines the contract every user plug-in implements, so the Application and the facade can reach
 * it without knowing its class. JyslApplication creates the plug-in, sets mClassLoader, and calls
 * attachBaseContext and then applicationOnCreate. JyslSDK forwards the game's calls one to one:
 * init, login, role events, lifecycle, permission results and UI toggles. Results flow back
 * through the callback given to setResultCallback.
 */
package com.obnetia.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.callback.DcResultCallback;

import java.util.SortedMap;

import org.json.JSONObject;

/**
 * A user plug-in: the channel side that the SDK facade hands each host and game call to.
 */
public abstract class IUserPlugin {
    /** The class loader the plug-in's classes come from. */
    public ClassLoader mClassLoader;

    public abstract void onCreate(Bundle bundle);
    public abstract void attachBaseContext(Context context);
    public abstract void applicationOnCreate(Context context);
    public abstract void initPushSDK(Context context);
    /**
     * Called by JyslSDK.init after the facade has stored the activity, so getActivity already
     * answers it.
     */
    public abstract void InitSDK();
    public abstract void initChannelSDK();
    public abstract void login();
    public abstract void logout();
    public abstract void CheckUpdateStart();
    public abstract void CheckUpdateFinish();
    public abstract void OpenRedPacket();
    public abstract void ClickEnterGameButton();
    /**
     * The role methods take no argument: an implementation reads the role from
     * JyslSDK.getRoleParam, which the facade sets just before each call.
     */
    public abstract void arriveRole();
    public abstract void createRole();
    public abstract void enterGame();
    public abstract void roleUpLevel();
    public abstract void getCertificationInfo();
    public abstract void openIdCheck();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onStart();
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onNewIntent(Intent intent);
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onRestart();
    /**
     * Answers whether the plug-in consumed the press; JyslSDK returns this value to its caller.
     */
    public abstract boolean onBackPressed();
    public abstract void onSaveInstanceState(Bundle bundle);
    public abstract void onConfigurationChanged(Configuration configuration);
    public abstract void showFloat();
    public abstract void closeFloat();
    public abstract void showTips(boolean show);
    public abstract void showMarqueeView(JSONObject json);
    public abstract void Questionnaire(SortedMap<String, String> params);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void openPrivacyPolicy();
    public abstract void openUserAgreement();
    public abstract void showHealthTip();
    public abstract void closeHealthTip();
    public abstract void callMessage();
    /**
     * JyslSDK.setResultCallback forwards here. Result senders, however, read the callback from
     * DcUserCallback.
     */
    public abstract void setResultCallback(DcResultCallback param);
}
