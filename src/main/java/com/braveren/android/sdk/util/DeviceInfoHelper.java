package com.braveren.android.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device number and the login state, kept in the app's private preferences.
 */
public class DeviceInfoHelper {
	private static DeviceInfoHelper instance;

	/**
	 * Made on the first call; synchronized so that two threads never end up with two helpers.
	 */
	public static synchronized DeviceInfoHelper getInstance() {
		if (instance == null) {
			instance = new DeviceInfoHelper();
		}
		return instance;
	}

	private Context appContext;

	/** A logout after a logout passes no activity: the app's context of an earlier call serves then. */
	private SharedPreferences preferences(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
		return appContext.getSharedPreferences("sq_device_info", Context.MODE_PRIVATE);
	}

	public void saveLoginState(Context context, String appkey, boolean valid) {
		// commit() writes before returning. The key carries the app key, so each app key keeps its
		// own state.
		preferences(context).edit().putBoolean("login_" + appkey, valid).commit();
	}

	public boolean isLoginValid(Activity activity, String appkey) {
		// An app key that was never saved reads as not logged in.
		return preferences(activity).getBoolean("login_" + appkey, false);
	}

	/** Made once per installation. */
	public synchronized String getDeviceId(Context context) {
		String id = preferences(context).getString("deviceno", null);
		if (id == null) {
			// 32 hex digits: the UUID's 36 characters less its four hyphens.
			id = UUID.randomUUID().toString().replace("-", "");
			preferences(context).edit().putString("deviceno", id).commit();
		}
		return id;
	}
}
