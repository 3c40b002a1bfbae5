/*
 * Static helpers with no state of their own: request signing and the time value, dialogs, toasts
 * and the soft keyboard, screen and device facts, network type, file-name cleaning and ending the
 * process. The shorter dialog overloads all funnel into the full showDialog.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.security.MessageDigest;

public class CommonUtil {

	/** Lower-case hex MD5 of the UTF-8 bytes; request and order signatures use it. */
	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Masking with 0xff turns a signed byte into 0 to 255, and %02x pads it to two
				// digits, so byte -1 gives "ff" and byte 5 gives "05"; the hash is always 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// A missing MD5 or UTF-8 support, or a null text, surfaces as an unchecked
			// IllegalStateException, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/** A dialog with an OK button, and a cancel button when cancelText is given. */
	public static void showDialog(Context context, String title, String msg, int style,
			DialogInterface.OnClickListener okListener, String okText,
			DialogInterface.OnClickListener cancelListener, String cancelText, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, style).setTitle(title).setMessage(msg)
				.setPositiveButton(okText, okListener).setCancelable(cancelable);
		// Without cancelText there is no negative button, and cancelListener is never attached.
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		builder.show();
	}

	/** A cancelable dialog also offers a cancel button. */
	public static void showDialog(Context context, String title, String msg, int style,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			boolean cancelable) {
		// A non-cancelable dialog gets only the OK button and cannot be closed with the back key,
		// so the OK listener is the only way out.
		showDialog(context, title, msg, style, okListener, "确定", cancelListener, cancelable ? "取消" : null, cancelable);
	}

	public static ProgressDialog showProgressDialog(Context context, String title, String msg,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, msg, indeterminate, cancelable);
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token to pass, so the keyboard is left as it is.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Configuration's orientation: 1 portrait, 2 landscape. */
	public static int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/** The time in seconds, sent as the requests' time. */
	public static int getNonce() {
		// Integer division drops the milliseconds, so 5,999 ms gives 5.
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static String getDeviceInfo(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** The SDK's version. */
	public static String getVersionName() {
		return "2.0.6.1";
	}

	public static String getClientInfo() {
		return Build.BRAND;
	}

	public static String getNetworkType(Activity activity) {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Gives an empty string when there is no active network, and otherwise the name of the
		// network's type.
		return info == null ? "" : info.getTypeName();
	}

	public static void exitApp(Context context) {
		// Kills the app's own process at once, without finishing its activities first.
		Process.killProcess(Process.myPid());
	}

	public static String toFileName(String name) {
		// Every character other than a letter, digit, underscore, dot or hyphen becomes an
		// underscore, so "a b/c.txt" gives "a_b_c.txt"; null gives an empty string.
		return name == null ? "" : name.replaceAll("[^\\w.-]", "_");
	}

	/** A dialog offering two choices; style null is the default theme. */
	public static void showChoiceDialog(Context context, String title, String msg, Integer style,
			DialogInterface.OnClickListener okListener, String okText,
			DialogInterface.OnClickListener cancelListener, String cancelText, boolean cancelable) {
		showDialog(context, title, msg, style == null ? 0 : style, okListener, okText, cancelListener, cancelText,
				cancelable);
	}
}
