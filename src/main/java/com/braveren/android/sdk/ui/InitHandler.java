/*
 * A main-looper handler for which every message ends setup: it clears the init flag and gives the
 * game the stored activation data.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reports init success once the minimum wait is over.
 */
class InitHandler extends Handler {
	final _37WanPayManager manager;

	InitHandler(_37WanPayManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		_37WanPayManager.isIniting = false;
		manager.mInitCallBack.initSuccess(manager.updateInfo, "");
	}
}
