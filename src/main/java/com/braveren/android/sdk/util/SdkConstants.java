package com.braveren.android.sdk.util;

import android.os.Build;

public class SdkConstants {
	/**
	 * Read from the device once, when the class is loaded.
	 */
	public static final String DEVICE_MODEL = Build.MODEL;
	public static final String OS_VERSION = Build.VERSION.RELEASE;
	/** [0] is the action of the pay request sent when a recharge screen opens. */
	public static final String[] PAY_ACTIONS = { "sdk_recharge" };
	/** The pay types, by index: 0-3 wallet and bank, 4-6 phone and game cards, 7 the account. */
	public static final String[] payTypes = { "支付宝", "支付宝网页", "储蓄卡", "信用卡", "移动充值卡",
			"联通充值卡", "盛大卡", "个人中心" };
	/** The amounts offered to the other types. */
	public static final int[] payAmounts = { 10, 30, 50, 100, 200, 500 };
	/** Face values of the cards of types 4, 5 and 6. */
	public static final int[] cmmAmounts = { 10, 20, 30, 50, 100, 300, 500 };
	/**
	 * Face values for type 5; the next line holds type 6. Each list rises in value.
	 */
	public static final int[] uncAmounts = { 20, 30, 50, 100, 300, 500 };
	public static final int[] sdAmounts = { 5, 10, 15, 30, 50, 100 };
}
