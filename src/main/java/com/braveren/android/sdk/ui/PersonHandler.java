package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The user centre's handler on the main thread. The pages' server answers already arrive on the
 * main thread (HttpRequester), so no message is sent to it.
 */
class PersonHandler extends Handler {

	/**
	 * The activity is not kept; the handler only binds itself to the main looper.
	 */
	PersonHandler(PersonActivity activity) {
		super(Looper.getMainLooper());
	}
}
