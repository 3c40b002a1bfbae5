/*
 * Base of the SDK screens: onCreate registers the activity with SdkTaskManager, then calls
 * setLayout, initViews, initData and initListeners in that order, and onDestroy unregisters it.
 * Layouts and views are looked up by resource name through ResourceUtil rather than by generated
 * ids.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.util.ResourceUtil;

/**
 * An SDK screen: it builds its views by resource name in onCreate and is tracked by SdkTaskManager
 * while it lives.
 */
public abstract class BaseActivity extends Activity {
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		SdkTaskManager.getInstance().addTask(this);
		// The order matters: views must exist before initViews finds them, and initListeners comes
		// last, because DownLoadActivity starts its download there once initData has read the URL.
		setLayout();
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		SdkTaskManager.getInstance().removeTask(this);
		super.onDestroy();
	}

	protected abstract void setLayout();

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

	protected void setContentViewByName(String name) {
		setContentView(ResourceUtil.getLayoutId(this, name));
	}

	protected View findViewByName(String name) {
		return findViewById(ResourceUtil.getId(this, name));
	}

	/** The game's version name. */
	protected String getAppVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
