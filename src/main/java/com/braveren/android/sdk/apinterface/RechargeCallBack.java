/*
 * Three outcomes of a recharge: success with the account, failure, back key.
 */
package com.braveren.android.sdk.apinterface;

public interface RechargeCallBack {

	void rechargeSuccess(UserAccount account);

	void rechargeFaile(String json);

	void backKey(String json);
}
