package com.braveren.android.sdk.download;

/**
 * Hears how a DownLoadTask goes, on the main thread. Error codes: 1 no room for the file, 2 the
 * network failed, 3 the server did not give the file.
 */
public interface DownLoadListener {

	void onStart();

	/**
	 * errorCode is 1, 2 or 3 as above, and never 0.
	 */
	void onError(int errorCode);

	void updateState(DownLoadState downLoadState);

	void onDownloadFinished(DownLoadState downLoadState);
}
