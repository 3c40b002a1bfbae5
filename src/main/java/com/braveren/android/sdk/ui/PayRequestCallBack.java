package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.SdkLogger;

/**
 * The answer to the pay request sent when a recharge screen opens; it is only logged.
 */
class PayRequestCallBack implements ActiveCallBack {
	final _37WanPayManager manager;

	PayRequestCallBack(_37WanPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		// Neither outcome reaches the game's callbacks. String.valueOf logs a null result as
		// "null".
		SdkLogger.info("PayManager", String.valueOf(result));
	}

	@Override
	public void onFailure(String message) {
		SdkLogger.info("PayManager", message);
	}
}
