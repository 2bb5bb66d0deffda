/*
 * Static slot for the game's result callback. JyslSDK.getResultCallback reads it, so every result
 * sender depends on it having been set, and a later set replaces the earlier callback.
 */
package com.obnetia.framework.host;

import com.obnetia.framework.callback.DcResultCallback;

/**
 * The game's result callback, as the user plug-in registered it.
 */
public class DcUserCallback {
    private static DcResultCallback sResultCallback;

    public static void setResultCallback(DcResultCallback callback) {
        sResultCallback = callback;
    }

    public static DcResultCallback getResultCallback() {
        return sResultCallback;
    }
}
