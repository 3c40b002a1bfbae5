package com.braveren.android.sdk.ui;

/**
 * Waits until init is over, then has the login dialog shown on the main thread.
 */
class LoginThread extends Thread {
	final _37WanPayManager manager;

	LoginThread(_37WanPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			// Polls every 100 ms. An interrupt ends the thread without showing the dialog.
			while (_37WanPayManager.isIniting) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			return;
		}
		manager.loginHandler.sendEmptyMessage(0);
	}
}
