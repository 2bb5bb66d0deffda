/*
 * Base dialog for the simple channel's views. The title feature is requested in the constructor,
 * before any content view is set, as Android requires. The transparent window background lets the
 * view's own shape show.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A dialog with no title and a clear window, so that the rounded card its view draws is all that
 * shows.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
