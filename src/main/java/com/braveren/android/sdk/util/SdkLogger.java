/*
 * Static wrappers over android.util.Log: log and both info methods write at info level, debug and
 * error at their own levels, and String.valueOf turns a null message into "null".
 */
package com.braveren.android.sdk.util;

import android.util.Log;

public class SdkLogger {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg, Exception e) {
		Log.i(tag, String.valueOf(msg), e);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
