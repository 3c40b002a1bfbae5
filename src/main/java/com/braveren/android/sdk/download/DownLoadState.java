package com.braveren.android.sdk.download;

/**
 * How far a download has come: the bytes written, and the file's length (-1 when the server does
 * not tell it).
 */
public class DownLoadState {
	public final long downloaded;
	/**
	 * Check total > 0 before dividing by it; -1 means the length is unknown.
	 */
	public final long total;

	DownLoadState(long downloaded, long total) {
		this.downloaded = downloaded;
		this.total = total;
	}
}
