package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import com.braveren.android.sdk.download.DownLoadState;
import com.braveren.android.sdk.download.DownLoadTask;

/**
 * Downloads the update package from the URL of the activation answer (extra INTENT_UPDATE) into
 * downloadDir, shows how far it has come, and hands the finished file to the installer.
 */
public class DownLoadActivity extends BaseActivity {
	String downloadDir;
	private String url;
	private String filePath;
	private ProgressBar progressBar;
	private TextView stateText;

	@Override
	protected void setLayout() {
		setContentViewByName("sq_download_activity");
	}

	@Override
	protected void initViews() {
		progressBar = (ProgressBar) findViewByName("sq_download_progress");
		stateText = (TextView) findViewByName("sq_download_state");
	}

	@Override
	protected void initData() {
		url = getIntent().getStringExtra(_37WanPayManager.INTENT_UPDATE);
		// Needs external storage, because getExternalFilesDir returns null when that storage is
		// unavailable.
		downloadDir = getExternalFilesDir(null).getAbsolutePath();
	}

	@Override
	protected void initListeners() {
		// The download starts here because initData has already set url and downloadDir.
		startDownload();
	}

	void startDownload() {
		new DownLoadTask(url, new File(downloadDir, getFileName()), new DownLoadCallback(this)).start();
	}

	String getFileName() {
		// The file is named after the URL's last path segment; for example, .../pkg/game.apk gives
		// game.apk.
		return Uri.parse(url).getLastPathSegment();
	}

	void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	void updateState(DownLoadState state) {
		// The product is taken in long, so large files do not overflow. For example, 3,000,000 of
		// 12,000,000 bytes gives 25, and an unknown total shows 0.
		int percent = state.total > 0 ? (int) (state.downloaded * 100 / state.total) : 0;
		progressBar.setProgress(percent);
		stateText.setText("已下载 " + percent + "%");
	}

	/** Asks the installer to install the package file. */
	void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
