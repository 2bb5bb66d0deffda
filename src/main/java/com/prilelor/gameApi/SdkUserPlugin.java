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
import com.prilelor.plugin.core.Apiugins;

import java.lang.reflect.Method;
import java.util.SortedMap;

import org.json.JSONObject;

/**
 * Forwards every host lifecycle and user call to the Apiugins singleton, so behaviour lives there
 * and this class only relays.
 */
public class SdkUserPlugin extends IUserPlugin {

    private Activity mActivity;

    /**
     * Intentionally empty; setup happens in attachBaseContext and applicationOnCreate.
     */
    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void attachBaseContext(Context context) {
        // The class loader is set on DcCore before the delegate receives the context, so keep this
        // call first.
        DcCore.setDexClassLoader(JyslApplication.mPlugin.mClassLoader);
        Apiugins.getInstance().attachBaseContext(context,x.app());
    }

    @Override
    public void applicationOnCreate(Context context) {
        // On older Android versions, configure and initialise the Tencent X5 web core via reflection
        if (Build.VERSION.SDK_INT <= 23) {
            // Reflection avoids a compile-time dependency. If the class or a method is absent, the
            // exception is caught and startup continues.
            try {
                Class<?> qbSdk = Class.forName("com.tencent.smtt.sdk.QbSdk");
                // The three privacy switches are all passed false, while downloading without Wi-Fi
                // is passed true.
                Method canGetAndroidId = qbSdk.getDeclaredMethod("canGetAndroidId", boolean.class);
                canGetAndroidId.invoke(null, false);
                Method canGetDeviceId = qbSdk.getDeclaredMethod("canGetDeviceId", boolean.class);
                canGetDeviceId.invoke(null, false);
                Method canGetSubscriberId = qbSdk.getDeclaredMethod("canGetSubscriberId", boolean.class);
                canGetSubscriberId.invoke(null, false);
                Method setDownloadWithoutWifi = qbSdk.getDeclaredMethod("setDownloadWithoutWifi", boolean.class);
                setDownloadWithoutWifi.invoke(null, true);

                Method initX5Environment = qbSdk.getDeclaredMethod("initX5Environment",
                        Context.class, Class.forName("com.tencent.smtt.sdk.QbSdk$PreInitCallback"));


                // A null callback means nothing is notified when initialisation finishes.
                initX5Environment.invoke(null, context, null);
            } catch (Exception e) {
                // Any failure is only printed, and the rest of applicationOnCreate still runs.
                e.printStackTrace();
            }
        }


        // The config map is handed to DcCore before the delegate's applicationOnCreate runs.
        DcCore.setSdkConfig(PlatformConfig.getInstance().getMap());
        Apiugins.getInstance().applicationOnCreate(context,x.app());
    }

    @Override
    public void initPushSDK(Context context) {
        // Calls the same delegate method as initChannelSDK.
        Apiugins.getInstance().initChannelSDK();
    }

    @Override
    public void IninSDK() {
        // The activity is re-read from JyslSDK on every call, so the field holds the latest one.
        mActivity = JyslSDK.getInstance().getActivity();
        Apiugins.getInstance().IninSDK(mActivity);
    }

    @Override
    public void initChannelSDK() {
        Apiugins.getInstance().initChannelSDK();
    }

    @Override
    public void login() {
        mActivity = JyslSDK.getInstance().getActivity();
        Apiugins.getInstance().login(mActivity);
    }

    @Override
    public void logout() {
        Apiugins.getInstance().logout();
    }

    @Override
    public void CheckUpdateStart() {
        Apiugins.getInstance().CheckUpdateStart();
    }

    @Override
    public void CheckUpdateFinish() {
        Apiugins.getInstance().CheckUpdateFinish();
    }

    /**
     * No-op; nothing is forwarded.
     */
    @Override
    public void OpenRedPacket() {

    }

    @Override
    public void ClickEnterGameButton() {
        Apiugins.getInstance().ClickEnterGameButton();
    }

    @Override
    public void arriveRole() {
        Apiugins.getInstance().arriveRole();
    }

    @Override
    public void createRole() {
        Apiugins.getInstance().createRole();
    }

    @Override
    public void enterGame() {
        Apiugins.getInstance().enterGame();
    }

    @Override
    public void roleUpLevel() {
        Apiugins.getInstance().roleUpLevel();
    }

    /**
     * No-op; nothing is forwarded.
     */
    @Override
    public void getCertificationInfo() {

    }

    @Override
    public void openIdCheck() {
        Apiugins.getInstance().openIdCheck();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Apiugins.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onStart() {
        Apiugins.getInstance().onStart();
    }

    @Override
    public void onPause() {
        Apiugins.getInstance().onPause();
    }

    @Override
    public void onResume() {
        Apiugins.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Apiugins.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        Apiugins.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        Apiugins.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        Apiugins.getInstance().onRestart();
    }


    @Override
    public boolean onBackPressed() {
        Apiugins.getInstance().onBackPressed();
        // Always reports the event as handled, whatever the delegate did.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Apiugins.getInstance().onSaveInstanceState(bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Apiugins.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void showFloat() {
        Apiugins.getInstance().showFloat();
    }

    @Override
    public void closeFloat() {
        Apiugins.getInstance().closeFloat();
    }

    @Override
    public void showTips(boolean show) {
        Apiugins.getInstance().showTips(show);
    }

    @Override
    public void showMarqueeView(JSONObject json) {
        Apiugins.getInstance().showMarqueeView(json);
    }

    @Override
    public void Guestionnaire(SortedMap<String, String> params) {
        Apiugins.getInstance().Guestionnaire(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Apiugins.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void openPrivacyPolicy() {
        Apiugins.getInstance().openPrivacyPolicy();
    }

    @Override
    public void openUserAgreement() {
        Apiugins.getInstance().openUserAgreement();
    }

    @Override
    public void showHealthTip() {
        Apiugins.getInstance().showHealthTip();
    }

    @Override
    public void closeHealthTip() {
        Apiugins.getInstance().closeHealthTip();
    }

    @Override
    public void callMessage() {
        Apiugins.getInstance().callMessage();
    }

    public void setResultCallback(DcResultCallback param){
        // The callback is registered only when a plugin is loaded; otherwise it is dropped
        // silently.
        if(JyslApplication.mPlugin !=null){
            DcUserCallback.setResultCallback(param);
        }

    }


}
