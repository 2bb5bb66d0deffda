/*
 * Chooses the host container activity for a plugin activity: startPluginActivity reads the
 * "activity" extra and retargets the intent to DcPluginExActivity for names in a fixed list,
 * otherwise to DcPluginActivity. The list is built on the first lookup and kept in the singleton.
 */
package com.prilelor.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obnetia.framework.util.DcLogUtil;

import java.util.ArrayList;
import java.util.List;

public class DcPluginExActivityHandler {

    private static final DcPluginExActivityHandler ourInstance = new DcPluginExActivityHandler();
    private List<String> pluginExActivities = null;

    public static DcPluginExActivityHandler getInstance() {
        return ourInstance;
    }

    private DcPluginExActivityHandler() {
    }

    /**
     * Only rewrites the caller's intent in place and starts nothing; a missing or empty extra
     * leaves the intent untouched.
     */
    public void startPluginActivity(Context context, Intent intent) {
        String activity = intent.getStringExtra("activity");
        DcLogUtil.d("跳转activity:" + activity);

        if (TextUtils.isEmpty(activity)) {
            return;
        }

        if (isPluginExActivity(activity)) {
            DcLogUtil.d("进入acitivyt :  DcPluginExActivity");
            intent.setClass(context, DcPluginExActivity.class);
        } else {
            DcLogUtil.d("进入acitivyt :  DcPluginActivity");
            intent.setClass(context, DcPluginActivity.class);
        }

    }

    private boolean isPluginExActivity(String activity) {
        if (pluginExActivities == null) {
            pluginExActivities = getPluginExActivitiesAuto();
        }

        if (pluginExActivities != null) {
            return pluginExActivities.contains(activity);
        }

        return false;
    }

    /**
     * Matching is an exact string comparison against these fully qualified names; for example
     * "com.obnetia.framework.agent.DcSplashActivty" selects DcPluginExActivity.
     */
    private List<String> getPluginExActivitiesAuto() {
        List<String> list = new ArrayList<>();

        //极验(手机号)
        list.add("com.geetest.onelogin.activity.OneLoginActivity");
        list.add("com.geetest.onelogin.activity.OneLoginWebActivity");
        list.add("com.obnetia.framework.handler.crashact.DcCrashActivity");
        list.add("com.obnetia.framework.agent.DcSplashActivty");

        return list;
    }


}
