/*
 * Logs the request to hide a loading bar and changes nothing on screen.
 */
package com.obnetia.framework.util;

import android.app.Activity;

public class ProgressBarUtil {
    /**
     * The simple channel's pay dialog shows no loading bar (simplePayment.showLoadingDialog is
     * empty), so there is nothing on screen to hide.
     */
    public static void hideProgressBar(Activity activity) {
        DcLogUtil.d("hideProgressBar");
    }
}
