/*
 * Reads and writes string values in one private shared-preferences file named "prefs"; a missing
 * key reads as an empty string, and the user id lives under the key "uid".
 */
package com.yd.common;

import android.content.Context;

public class PrefsUtil {
	private static final String NAME = "prefs";

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getUserId(Context context) {
		return getString(context, "uid");
	}
}
