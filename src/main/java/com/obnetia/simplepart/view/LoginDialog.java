/*
 * Shows a LoginView, built with IndexDialog.sIEvent, as this dialog's content; its back view opens
 * a new IndexDialog and then dismisses this one.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.view.View;

public class LoginDialog extends BaseDialog {
	
	
	public LoginDialog(final Activity mActivity) {
		super(mActivity);
				
		LoginView loginView = new LoginView(mActivity, LoginDialog.this,IndexDialog.sIEvent);

		loginView.getBackView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new IndexDialog(mActivity,null).show();
				LoginDialog.this.dismiss();
			}
		});
		setContentView(loginView);
	}

}
