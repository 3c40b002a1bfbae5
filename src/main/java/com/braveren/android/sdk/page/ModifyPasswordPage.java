package com.braveren.android.sdk.page;

// TEMPORARY shell so that the SDK core compiles; the user-centre work replaces it.
public class ModifyPasswordPage {
	public void close() {
	}
}
