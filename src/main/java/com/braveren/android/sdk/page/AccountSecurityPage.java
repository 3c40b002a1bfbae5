package com.braveren.android.sdk.page;

// TEMPORARY shell so that the SDK core compiles; the user-centre work replaces it.
public class AccountSecurityPage {
	public boolean isMainView() {
		return true;
	}

	public void showMainView() {
	}

	public void release() {
	}
}
