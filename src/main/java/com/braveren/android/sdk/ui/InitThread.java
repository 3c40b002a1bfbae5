package com.braveren.android.sdk.ui;

/**
 * Starts the activation off the caller's thread; the network check and the request continue on the
 * main thread through ReadFileHandler.
 */
class InitThread implements Runnable {
	final _37WanPayManager manager;

	InitThread(_37WanPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Set here, and cleared by InitHandler on success or by ActiveResultCallBack on failure.
		_37WanPayManager.isIniting = true;
		manager.mReadFileHandler.sendEmptyMessage(0);
	}
}
