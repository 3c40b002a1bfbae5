package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReadFileHandler extends Handler {
	final _37WanPayManager manager;

	ReadFileHandler(_37WanPayManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.checkNetworkThenActivate();
	}
}
