package com.braveren.android.sdk.page;

/**
 * Where the entries of the user centre's main page lead.
 */
public interface LoginPageListener {

	/**
	 * Each of these is called from the page's button click on the main thread.
	 */
	void onModifyPassword();

	void onAccountSecurity();

	void onLogout();
}
