/*
 * Stores and reads the floating button's position as two ints in a private shared-preferences
 * file, and returns null when no usable position is stored.
 */
package com.welvilio.hpgp.selfsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

public class SelfSdkPreference {
	public static final String PREFERENCES_SELFSDK = "pref_hpgp_selfsdk";
	public static final String PREFERENCES_SELFSDK_ITEM_FlowViewAccountX = "FlowViewAccountX";
	public static final String PREFERENCES_SELFSDK_ITEM_FlowViewAccountY = "FlowViewAccountY";
	
	public static void saveFlowViewPosition(Context context, Point p) {
		saveFlowViewPosition(context, p.x, p.y);
	}
	
	/**
	 * commit writes synchronously, and its success result is ignored.
	 */
	public static void saveFlowViewPosition(Context context, int x, int y) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREFERENCES_SELFSDK, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREFERENCES_SELFSDK_ITEM_FlowViewAccountX, x);
		editor.putInt(PREFERENCES_SELFSDK_ITEM_FlowViewAccountY, y);
		editor.commit();
	}
	
	public static Point loadFlowViewPosition(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREFERENCES_SELFSDK, Context.MODE_PRIVATE);
		// A missing key reads as -1, so a position with either coordinate missing or negative
		// returns null; for example, x saved as 20 with no y gives null.
		int x = sharedPreferences.getInt(PREFERENCES_SELFSDK_ITEM_FlowViewAccountX, -1);
		int y = sharedPreferences.getInt(PREFERENCES_SELFSDK_ITEM_FlowViewAccountY, -1);
		if (x < 0 || y < 0) {
			return null;
		}
		return new Point(x, y);
	}
}
