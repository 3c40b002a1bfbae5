/*
 * Calls the game makes on the SDK: setup with an app key and screen orientation, login and logout,
 * the two recharge calls, the user centre, the forum, server statistics and exit. Results that
 * arrive later come back through the callback interface handed in with the call.
 */
package com.braveren.android.sdk.apinterface;

import android.app.Activity;
import android.content.Context;

/**
 * What the game calls on the SDK.
 */
public interface IPayManager {

	void enterBBS(Activity activity);

	void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack);

	void exitGame(Context context);

	void exitSDK();

	void init(Activity activity, String appkey, InitCallBack initCallBack, boolean useUpdate, int screenOrientation);

	void login(Activity activity, LoginCallBack loginCallBack);

	void logout(LogoutCallBack logoutCallBack);

	void recharge(Activity activity, String role, String dsid, String outorderid, String pext,
			RechargeCallBack rechargeCallBack);

	void rechargeByQuota(Activity activity, String role, String dsid, String outorderid, String pext, Float money,
			RechargeCallBack rechargeCallBack);

	void sendServerStatics(Activity activity, String serverName);
}
