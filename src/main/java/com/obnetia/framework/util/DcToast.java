/*
 * Shows a short toast; call it on a thread with a Looper, normally the main thread.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.widget.Toast;

public class DcToast {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
