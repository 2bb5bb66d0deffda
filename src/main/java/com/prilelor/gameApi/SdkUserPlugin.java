/*
 * Relays the host plugin interface into the ApiPlugins singleton for startup, SDK init, login,
 * role events, UI prompts and activity lifecycle. Startup runs attachBaseContext, which installs
 * the plugin class loader, then applicationOnCreate, which optionally prepares the X5 web core and
 * pushes the platform config into DcCore before ApiPlugins sees the context. Login and InitSDK
 * fetch the current activity from JyslSDK on each call. A few overrides have empty bodies, and
 * onBackPressed always reports the event as handled.
 */
package com.prilelor.gameApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.host.DcCore;
import com.obnetia.framework.host.DcUserCallback;
import com.obnetia.framework.plugin.IUserPlugin;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.x;
import com.obnetia.openapi.JyslApplication;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.plugin.core.ApiPlugins;

import java.lang.reflect.Method;
import java.util.SortedMap;

import org.json.JSONObject;

/**
 * Forwards every host lifecycle and user call to the ApiPlugins singleton, so behaviour lives there
 * and this class only relays.
 */
public class SdkUserPlugin extends IUserPlugin {

    /**
     * Last activity obtained from JyslSDK; only InitSDK and login write it, and it is never read
     * inside this class.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void attachBaseContext(Context context) {
        // Runs before ApiPlugins.attachBaseContext so the plugin class loader is in place first;
        // it reads JyslApplication.mPlugin without a null check, so mPlugin must already be set
        // when the host calls this.
        DcCore.setDexClassLoader(JyslApplication.mPlugin.mClassLoader);
        ApiPlugins.getInstance().attachBaseContext(context,x.app());
    }

    @Override
    public void applicationOnCreate(Context context) {
        // On older Android versions, configure and initialise the Tencent X5 web core via reflection
        if (Build.VERSION.SDK_INT <= 23) {
            // The X5 classes are reached only by name, so a build without them fails here with
            // ClassNotFoundException, which the catch below absorbs.
            try {
                Class<?> qbSdk = Class.forName("com.tencent.smtt.sdk.QbSdk");
                Method canGetAndroidId = qbSdk.getDeclaredMethod("canGetAndroidId", boolean.class);
                // Passing false to these three static setters tells the X5 SDK not to read the
                // Android ID, device ID or subscriber ID.
                canGetAndroidId.invoke(null, false);
                Method canGetDeviceId = qbSdk.getDeclaredMethod("canGetDeviceId", boolean.class);
                canGetDeviceId.invoke(null, false);
                Method canGetSubscriberId = qbSdk.getDeclaredMethod("canGetSubscriberId", boolean.class);
                canGetSubscriberId.invoke(null, false);
                Method setDownloadWithoutWifi = qbSdk.getDeclaredMethod("setDownloadWithoutWifi", boolean.class);
                // Passing true lets the X5 core download over non-Wi-Fi networks.
                setDownloadWithoutWifi.invoke(null, true);

                // The lookup must match the exact parameter types, so the nested PreInitCallback
                // type is also resolved by name.
                Method initX5Environment = qbSdk.getDeclaredMethod("initX5Environment",
                        Context.class, Class.forName("com.tencent.smtt.sdk.QbSdk$PreInitCallback"));


                // A null receiver works because the method is static, and the callback is null, so
                // initialisation completion is not observed.
                initX5Environment.invoke(null, context, null);
            } catch (Exception e) {
                // Any reflection failure is only printed, and startup continues with the config
                // step below.
                e.printStackTrace();
            }
        }


        // The config map goes to DcCore before ApiPlugins.applicationOnCreate, so that call can
        // already rely on it.
        DcCore.setSdkConfig(PlatformConfig.getInstance().getMap());
        ApiPlugins.getInstance().applicationOnCreate(context,x.app());
    }

    @Override
    public void initPushSDK(Context context) {
        ApiPlugins.getInstance().initChannelSDK();
    }

    @Override
    public void InitSDK() {
        // The activity is re-read on each call instead of reusing an earlier value, so a recreated
        // activity is picked up.
        mActivity = JyslSDK.getInstance().getActivity();
        ApiPlugins.getInstance().InitSDK(mActivity);
    }

    @Override
    public void initChannelSDK() {
        ApiPlugins.getInstance().initChannelSDK();
    }

    @Override
    public void login() {
        mActivity = JyslSDK.getInstance().getActivity();
        ApiPlugins.getInstance().login(mActivity);
    }

    @Override
    public void logout() {
        ApiPlugins.getInstance().logout();
    }

    @Override
    public void CheckUpdateStart() {
        ApiPlugins.getInstance().CheckUpdateStart();
    }

    @Override
    public void CheckUpdateFinish() {
        ApiPlugins.getInstance().CheckUpdateFinish();
    }

    @Override
    public void OpenRedPacket() {

    }

    @Override
    public void ClickEnterGameButton() {
        ApiPlugins.getInstance().ClickEnterGameButton();
    }

    @Override
    public void arriveRole() {
        ApiPlugins.getInstance().arriveRole();
    }

    @Override
    public void createRole() {
        ApiPlugins.getInstance().createRole();
    }

    @Override
    public void enterGame() {
        ApiPlugins.getInstance().enterGame();
    }

    @Override
    public void roleUpLevel() {
        ApiPlugins.getInstance().roleUpLevel();
    }

    @Override
    public void getCertificationInfo() {

    }

    @Override
    public void openIdCheck() {
        ApiPlugins.getInstance().openIdCheck();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ApiPlugins.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onStart() {
        ApiPlugins.getInstance().onStart();
    }

    @Override
    public void onPause() {
        ApiPlugins.getInstance().onPause();
    }

    @Override
    public void onResume() {
        ApiPlugins.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ApiPlugins.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        ApiPlugins.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        ApiPlugins.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        ApiPlugins.getInstance().onRestart();
    }


    @Override
    public boolean onBackPressed() {
        ApiPlugins.getInstance().onBackPressed();
        // True is returned unconditionally after forwarding, so the host treats back as handled
        // whatever ApiPlugins did.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        ApiPlugins.getInstance().onSaveInstanceState(bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ApiPlugins.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void showFloat() {
        ApiPlugins.getInstance().showFloat();
    }

    @Override
    public void closeFloat() {
        ApiPlugins.getInstance().closeFloat();
    }

    @Override
    public void showTips(boolean show) {
        ApiPlugins.getInstance().showTips(show);
    }

    @Override
    public void showMarqueeView(JSONObject json) {
        ApiPlugins.getInstance().showMarqueeView(json);
    }

    @Override
    public void Questionnaire(SortedMap<String, String> params) {
        ApiPlugins.getInstance().Questionnaire(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ApiPlugins.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void openPrivacyPolicy() {
        ApiPlugins.getInstance().openPrivacyPolicy();
    }

    @Override
    public void openUserAgreement() {
        ApiPlugins.getInstance().openUserAgreement();
    }

    @Override
    public void showHealthTip() {
        ApiPlugins.getInstance().showHealthTip();
    }

    @Override
    public void closeHealthTip() {
        ApiPlugins.getInstance().closeHealthTip();
    }

    @Override
    public void callMessage() {
        ApiPlugins.getInstance().callMessage();
    }

    public void setResultCallback(DcResultCallback param){
        // When no plugin is loaded the callback is silently dropped, so callers must register
        // after the plugin exists.
        if(JyslApplication.mPlugin !=null){
            DcUserCallback.setResultCallback(param);
        }

    }


}
