/*
 * Shows the chooser that IndexView2 builds and switches to the login or register dialog on a tap.
 * The listener is kept in a static field, so later dialogs, and a chooser reopened with null, all
 * share the one the first opener passed. Each choice shows the next dialog first and then
 * dismisses this one.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.view.View;

import com.obnetia.simplepart.date.IEvent;

/**
 * The login-method chooser: login or register.
 */
public class IndexDialog extends BaseDialog {
    /** The opener's listener. A dialog reopened with null (back from login or register) keeps it. */
    public static IEvent sIEvent;

    public IndexDialog(final Activity activity, IEvent event) {
        super(activity);
        // A non-null listener replaces the shared one for every dialog that reads it later.
        if (event != null) {
            sIEvent = event;
        }
        IndexView2 indexView = new IndexView2(activity);
        indexView.getLoginView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginDialog(activity).show();
                dismiss();
            }
        });
        indexView.getRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RegisterDialog(activity).show();
                dismiss();
            }
        });
        setContentView(indexView);
    }
}
