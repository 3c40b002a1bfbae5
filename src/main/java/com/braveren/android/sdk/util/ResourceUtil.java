package com.braveren.android.sdk.util;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the package of the app that carries them.
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	/**
	 * Looks names up in the running app's package, so the SDK's resources must be merged into that
	 * app. An unknown name gives 0.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
