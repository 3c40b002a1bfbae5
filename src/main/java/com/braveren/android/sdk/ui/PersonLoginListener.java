package com.braveren.android.sdk.ui;

// TEMPORARY shell so that the SDK core compiles; the user-centre work replaces it.
class PersonLoginListener implements com.braveren.android.sdk.page.LoginPageListener {
	PersonLoginListener(PersonActivity activity) {
	}
}
