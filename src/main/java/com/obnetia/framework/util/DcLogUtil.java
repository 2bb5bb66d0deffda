/*
 * Writes debug lines under one fixed tag for the SDK's logs.
 */
package com.obnetia.framework.util;

import android.util.Log;

public class DcLogUtil {
    public static final String TAG = "DcLogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
