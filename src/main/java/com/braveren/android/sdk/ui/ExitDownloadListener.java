package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

/** Gives up the failed download and quits the game. */
class ExitDownloadListener implements DialogInterface.OnClickListener {
	final DownLoadCallback callback;

	ExitDownloadListener(DownLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Quits using the download screen as the context.
		_37WanPayManager.getInstance().exitGame(callback.activity);
	}
}
