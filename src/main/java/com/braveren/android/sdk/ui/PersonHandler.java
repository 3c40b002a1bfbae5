package com.braveren.android.sdk.ui;

// TEMPORARY shell so that the SDK core compiles; the user-centre work replaces it.
class PersonHandler extends android.os.Handler {
	PersonHandler(PersonActivity activity) {
	}
}
