/*
 * Singleton facade the game calls into. It stores the activity given to init, the last role passed
 * with any role event and an exit flag, and forwards nearly every call to the shared user plug-in
 * from JyslApplication. The settings getters read the map in DcCore, so they answer null before it
 * is set. pay does not go through the plug-in: PayController stores the order and builds the page
 * URL, and the simple channel's pay dialog opens on the UI thread of the stored activity. init
 * must run before pay, startActivity and startActivityForResult, which all use that activity.
 */
package com.obnetia.openapi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.callback.IShowLogoCallBack;
import com.obnetia.framework.host.DcCore;
import com.obnetia.framework.host.DcUserCallback;
import com.obnetia.framework.httpcontroller.PayController;
import com.obnetia.simplepart.pay.simplePayment;
import com.obnetia.simplepart.simplefloat.Config;
import com.prilelor.plugin.activity.DcPluginExActivityHandler;

import java.util.SortedMap;

import static com.obnetia.openapi.JyslApplication.mPlugin;

/**
 * The SDK facade the game's bridge calls: it keeps the activity, the role and the settings, and
 * hands each call to the user plug-in.
 */
public class JyslSDK {
    private static final JyslSDK sInstance = new JyslSDK();
    /**
     * Set by init; null until then.
     */
    private Activity mActivity;
    /**
     * Replaced on every role event, so getRoleParam answers the last role the game sent.
     */
    private DcRoleParam mRoleParam;
    private boolean mIsCpExitGame;

    public static JyslSDK getInstance() {
        return sInstance;
    }

    /**
     * The callback goes to the plug-in, while getResultCallback answers whatever DcUserCallback
     * holds; this class never sets DcUserCallback itself.
     */
    public void setResultCallback(DcResultCallback callback) {
        mPlugin.setResultCallback(callback);
    }

    public DcResultCallback getResultCallback() {
        return DcUserCallback.getResultCallback();
    }

    public void init(Activity activity) {
        mActivity = activity;
        // The activity is stored first, so the plug-in's init can read it through getActivity.
        mPlugin.InitSDK();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getSdkPartnerid() {
        // A missing key gives null; the same holds for the two getters below.
        return DcCore.getSdkConfig().get("partner_id");
    }

    public String getGameId() {
        return DcCore.getSdkConfig().get("game_id");
    }

    public String getGamePkg() {
        return DcCore.getSdkConfig().get("game_pkg");
    }

    public Resources getResources(Application app, Resources res) {
        // The Resources are passed back unchanged.
        return res;
    }

    public ClassLoader getClassLoader(Application app, ClassLoader classLoader) {
        // Prefers the plug-in's class loader once DcCore holds one; otherwise the loader passed
        // in.
        ClassLoader pluginLoader = DcCore.getDexClassLoader();
        return pluginLoader != null ? pluginLoader : classLoader;
    }

    public void login() {
        mPlugin.login();
    }

    public void logout() {
        mPlugin.logout();
    }

    /** The role last reported by the game. */
    public DcRoleParam getRoleParam() {
        return mRoleParam;
    }

    public void createRole(DcRoleParam roleParam) {
        // The role is stored before the plug-in call because the plug-in's role methods take no
        // argument and read it from getRoleParam; the five role methods below follow the same
        // order.
        mRoleParam = roleParam;
        mPlugin.createRole();
    }

    public void enterGame(DcRoleParam roleParam) {
        mRoleParam = roleParam;
        mPlugin.enterGame();
    }

    public void roleUpLevel(DcRoleParam roleParam) {
        mRoleParam = roleParam;
        mPlugin.roleUpLevel();
    }

    public void CheckUpdateStart(DcRoleParam roleParam) {
        mRoleParam = roleParam;
        mPlugin.CheckUpdateStart();
    }

    public void CheckUpdateFinish(DcRoleParam roleParam) {
        mRoleParam = roleParam;
        mPlugin.CheckUpdateFinish();
    }

    public void ClickEnterGameButton(DcRoleParam roleParam) {
        mRoleParam = roleParam;
        mPlugin.ClickEnterGameButton();
    }

    /**
     * Opens the simple channel's pay dialog on the billing service's page for the order.
     */
    public void pay(final DcPayParam payParam) {
        // Runs on the caller's thread, so the order is stored and the URL built before the dialog
        // is scheduled.
        final String url = PayController.startPay(payParam);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog opens in web mode, keyed by the bill number, on the activity from
                // init.
                simplePayment payment = new simplePayment(mActivity, "web", payParam.getCpBill());
                payment.setWebUrl(url);
                payment.show();
            }
        });
    }

    public void Questionnaire(SortedMap<String, String> params) {
        mPlugin.Questionnaire(params);
    }

    public void callMessage() {
        mPlugin.callMessage();
    }

    public void setIsCpExitGame(boolean isCpExitGame) {
        mIsCpExitGame = isCpExitGame;
    }

    /**
     * Answers whether the SDK took the back press.
     */
    public boolean onBackPressed() {
        return mPlugin.onBackPressed();
    }

    /**
     * Shows the drawable of that name full screen for the given time, then calls back.
     */
    public void showLogo(Activity activity, final String logoName, int millis, final IShowLogoCallBack callBack) {
        // A full-screen theme with no title, so the logo fills the screen.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView logo = new ImageView(activity);
        // The drawable is looked up by name in the app's own package.
        logo.setImageDrawable(Config.getDrawableByName(activity, logoName));
        dialog.setContentView(logo);
        dialog.show();
        // A main-looper handler makes dismissal run on the UI thread whichever thread scheduled
        // it. For example, millis 2000 dismisses the logo after about two seconds and then calls
        // back with code 0.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                callBack.onFinished(logoName, 0);
            }
        }, millis);
    }

    public void startActivity(Intent intent) {
        // Goes through the plug-in activity handler, with the stored activity as the origin.
        DcPluginExActivityHandler.getInstance().startPluginActivity(mActivity, intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        DcPluginExActivityHandler.getInstance().startPluginActivity(mActivity, intent);
    }

    public void onCreate(Bundle bundle) {
        // The lifecycle calls below forward unchanged to the plug-in; the host activity must call
        // each of them to keep the plug-in in step.
        mPlugin.onCreate(bundle);
    }

    public void onStart() {
        mPlugin.onStart();
    }

    public void onPause() {
        mPlugin.onPause();
    }

    public void onResume() {
        mPlugin.onResume();
    }

    public void onStop() {
        mPlugin.onStop();
    }

    public void onRestart() {
        mPlugin.onRestart();
    }

    public void onDestroy() {
        mPlugin.onDestroy();
    }

    public void onSaveInstanceState(Bundle bundle) {
        mPlugin.onSaveInstanceState(bundle);
    }

    public void onNewIntent(Intent intent) {
        mPlugin.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPlugin.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration configuration) {
        mPlugin.onConfigurationChanged(configuration);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reached from PermissionManager.onRequestPermissionsResult.
        mPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
