package com.braveren.android.sdk.page;

import com.braveren.android.sdk.util.ActiveCallBack;

/**
 * What the user centre's pages ask of the centre: the account's requests to the server, and what
 * they report back when done.
 */
public interface PageCallback {

	/**
	 * The pages pass a PageAnswer as answer, which separates code 1 from every other reply.
	 */
	void modifyPassword(String oldPassword, String newPassword, ActiveCallBack answer);

	/** Asks which phone, if any, is bound to the account. */
	void checkPhone(ActiveCallBack answer);

	/** Has the server send a code by SMS to the phone. */
	void getCode(String phone, ActiveCallBack answer);

	/** Binds the phone the code was sent to, when the code is right. */
	void verifyCode(String code, ActiveCallBack answer);

	/** The password was changed on the server. */
	void savePassword(String password);

	/** Leaves the current page. */
	void goBack();
}
