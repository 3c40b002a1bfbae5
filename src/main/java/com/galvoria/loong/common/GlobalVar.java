package com.galvoria.loong.common;

import java.util.HashMap;

/** The game's global variables by key; a key not set reads as "". */
public class GlobalVar {

	public static final HashMap<String, String> strings = new HashMap<String, String>();

	public static String getGlobalString(String key) {
		String value = strings.get(key);
		// A key mapped to null also reads as "".
		return value == null ? "" : value;
	}
}
