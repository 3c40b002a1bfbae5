/*
 * Dialog click handler that reaches the activity through the download callback and starts the
 * download again, whichever button fired it.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

/** Starts the failed download again. */
class RetryDownloadListener implements DialogInterface.OnClickListener {
	final DownLoadCallback callback;

	RetryDownloadListener(DownLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.startDownload();
	}
}
