/*
 * Static holder for the Application. x.init runs in JyslApplication.attachBaseContext, so app()
 * answers null before that.
 */
package com.obnetia.framework.util;

import android.app.Application;

/**
 * The running Application, set once by the SDK's Application.
 */
public final class x {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application app() {
        return sApp;
    }
}
