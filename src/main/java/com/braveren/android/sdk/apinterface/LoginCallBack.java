/*
 * Login outcome: the account, a failure message, or the dialog cancelled.
 */
package com.braveren.android.sdk.apinterface;

public interface LoginCallBack {

	void loginSuccess(UserAccount account);

	void loginFaile(String json);

	void backKey(String json);
}
