/*
 * Shows the registration view in a dialog, sharing IndexDialog's static IEvent callback; the
 * view's back control opens a fresh IndexDialog, then dismisses this one.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.view.View;

public class RegisterDialog extends BaseDialog {

    RegisterDialog(final Activity mActivity) {
        super(mActivity);
        RegisterView registerView = new RegisterView(mActivity, this, IndexDialog.sIEvent);
        registerView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IndexDialog(mActivity, null).show();
                dismiss();
            }
        });
        setContentView(registerView);
    }
}
