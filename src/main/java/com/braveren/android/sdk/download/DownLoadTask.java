/*
 * Downloads one URL into a file on its own thread, and posts every listener call to the main
 * looper so the listener may touch views. run posts onStart, then download reports progress after
 * each chunk and ends with onDownloadFinished. Any nonzero result becomes exactly one onError, and
 * an IOException counts as code 2.
 */
package com.braveren.android.sdk.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into a file off the main thread, and reports to its listener on the main
 * thread.
 */
public class DownLoadTask extends Thread {
	private final String url;
	private final File file;
	private final DownLoadListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public DownLoadTask(String url, File file, DownLoadListener listener) {
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	@Override
	public void run() {
		main.post(() -> listener.onStart());
		int error;
		try {
			error = download();
		} catch (IOException e) {
			error = 2;
		}
		if (error != 0) {
			// Copied into an effectively final local so the lambda can capture it.
			int code = error;
			main.post(() -> listener.onError(code));
		}
	}

	/** 0 when the file is written, else the error code. */
	private int download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return 3;
		}
		long total = conn.getContentLength();
		// When the length is unknown, total is -1, so this check passes.
		if (total > file.getParentFile().getUsableSpace()) {
			return 1;
		}
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		long downloaded = 0;
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
			downloaded += n;
			// A fresh state per chunk, since the posted lambda runs later and must not see later
			// counts.
			DownLoadState state = new DownLoadState(downloaded, total);
			main.post(() -> listener.updateState(state));
		}
		in.close();
		out.close();
		DownLoadState state = new DownLoadState(downloaded, total);
		main.post(() -> listener.onDownloadFinished(state));
		return 0;
	}
}
