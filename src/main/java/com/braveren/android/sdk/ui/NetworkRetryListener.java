/*
 * Dialog click handler that ignores the dialog and the button pressed, and hands straight back to
 * the manager's network check and activation.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

/**
 * The no-network dialog's button: checks the network again.
 */
class NetworkRetryListener implements DialogInterface.OnClickListener {
	final _37WanPayManager manager;

	NetworkRetryListener(_37WanPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.checkNetworkThenActivate();
	}
}
