package com.braveren.android.sdk.page;

import android.widget.LinearLayout;

import com.braveren.android.sdk.ui.PersonActivity;

// TEMPORARY shell so that the SDK core compiles; the user-centre work replaces it.
public class LoginPage extends LinearLayout {
	public LoginPage(PersonActivity activity, String passport, boolean isPortrait) {
		super(activity);
	}

	public void setListener(LoginPageListener listener) {
	}
}
