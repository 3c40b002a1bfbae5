package com.braveren.android.sdk.util;

import com.braveren.android.sdk.model.UserData;

/**
 * The last account that logged in, kept for the screens that find no user on the pay manager.
 */
public class AccountManager {
	/**
	 * Held only in memory, so a new process starts with null.
	 */
	private static UserData savedUser;

	public static UserData loadUserData() {
		return savedUser;
	}

	public static void saveUserData(UserData userData) {
		savedUser = userData;
	}
}
