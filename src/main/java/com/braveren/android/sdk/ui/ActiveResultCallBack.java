package com.braveren.android.sdk.ui;

import org.json.JSONObject;

import com.braveren.android.sdk.util.ActiveCallBack;

/**
 * The activation answer: on success it keeps what the server says of this device and waits out
 * the minimum init time; otherwise init fails.
 */
class ActiveResultCallBack implements ActiveCallBack {
	final _37WanPayManager manager;

	ActiveResultCallBack(_37WanPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject answer = (JSONObject) result;
		JSONObject data = answer.optJSONObject("data");
		if (answer.optInt("code") != 1 || data == null) {
			onFailure(answer.optString("msg"));
			return;
		}
		manager.updateInfo = data.toString();
		manager.isNewDevice = data.optInt("newdevice") == 1;
		manager.easyRegisterUserName = data.optString("username", null);
		manager.scheduleInitDelay();
	}

	@Override
	public void onFailure(String message) {
		_37WanPayManager.isIniting = false;
		manager.mInitCallBack.initFaile(message);
	}
}
