package com.braveren.android.sdk.ui;

// TEMPORARY shell so that the SDK core compiles; the user-centre work replaces it.
class PersonPageCallback implements com.braveren.android.sdk.page.PageCallback {
	PersonPageCallback(PersonActivity activity) {
	}
}
