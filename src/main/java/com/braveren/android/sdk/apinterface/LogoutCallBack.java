/*
 * A single notice with no data, for a logout.
 */
package com.braveren.android.sdk.apinterface;

public interface LogoutCallBack {

	void logoutCallBack();
}
