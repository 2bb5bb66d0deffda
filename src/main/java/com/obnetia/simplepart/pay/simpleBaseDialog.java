/*
 * Base Dialog that keeps the Context it was built with in mContext for subclasses; both
 * constructors set it, with or without a theme.
 */
package com.obnetia.simplepart.pay;

import android.app.Dialog;
import android.content.Context;

/**
 * The Dialog the simple channel's pay screens extend.
 */
public class simpleBaseDialog extends Dialog {
    protected Context mContext;

    public simpleBaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public simpleBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }
}
