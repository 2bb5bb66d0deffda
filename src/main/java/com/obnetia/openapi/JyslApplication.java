/*
 * Starts the SDK in the application process. attachBaseContext records the Application for x,
 * creates the SdkUserPlugin and hands it the class loader and the base context; onCreate then
 * passes the application on. mPlugin is the one shared plug-in the facade forwards to.
 */
package com.obnetia.openapi;

import android.app.Application;
import android.content.Context;

import com.obnetia.framework.plugin.IUserPlugin;
import com.obnetia.framework.util.x;
import com.prilelor.gameApi.SdkUserPlugin;

/**
 * The app's Application: it loads the user plug-in and hands it the application's start.
 */
public class JyslApplication extends Application {
    public static IUserPlugin mPlugin;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs first, so anything that reads x.app() during the plug-in's attach finds the
        // Application.
        x.init(this);
        mPlugin = new SdkUserPlugin();
        mPlugin.mClassLoader = getClassLoader();
        mPlugin.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlugin.applicationOnCreate(this);
    }
}
