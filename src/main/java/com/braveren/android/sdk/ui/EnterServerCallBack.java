/*
 * Answers the server statistics request only by logging: the msg field of a successful answer, or
 * the failure message, goes to the log under the PayManager tag, and nothing reaches the game.
 */
package com.braveren.android.sdk.ui;

import org.json.JSONObject;

import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.SdkLogger;

/**
 * The answer to the server statistics; the server's message is logged.
 */
class EnterServerCallBack implements ActiveCallBack {
	final _37WanPayManager manager;

	EnterServerCallBack(_37WanPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		SdkLogger.info("PayManager", "enter server: " + ((JSONObject) result).optString("msg"));
	}

	@Override
	public void onFailure(String message) {
		SdkLogger.info("PayManager", "enter server: " + message);
	}
}
