/*
 * A lazily created singleton holding the live SDK activities; BaseActivity adds each one in
 * onCreate and removes it in onDestroy.
 */
package com.braveren.android.sdk.task;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the SDK activities that are open, so that they can be finished together.
 */
public class SdkTaskManager {
	private static SdkTaskManager instance;
	private final ArrayList<Activity> tasks = new ArrayList<Activity>();

	public static synchronized SdkTaskManager getInstance() {
		if (instance == null) {
			instance = new SdkTaskManager();
		}
		return instance;
	}

	public synchronized void addTask(Activity activity) {
		tasks.add(activity);
	}

	public synchronized void removeTask(Activity activity) {
		tasks.remove(activity);
	}

	public synchronized void finishAll() {
		// A copy is walked so a removeTask during the loop cannot disturb the iteration.
		for (Activity activity : new ArrayList<Activity>(tasks)) {
			activity.finish();
		}
		tasks.clear();
	}
}
