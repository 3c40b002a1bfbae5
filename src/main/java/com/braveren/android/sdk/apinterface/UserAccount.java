package com.braveren.android.sdk.apinterface;

/**
 * The logged-in account as the game sees it.
 */
public interface UserAccount {

	String getUserName();

	/**
	 * The server's "time" value from the login answer; 0 when it is absent.
	 */
	int getUnixTime();

	int getUserUid();

	String getSession();
}
