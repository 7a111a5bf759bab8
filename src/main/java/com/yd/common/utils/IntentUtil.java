/*
 * A single shared instance that starts activities by class with an empty intent, either plainly or
 * for a result that returns to the calling activity with requestCode.
 */
package com.yd.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtil {
	private static final IntentUtil INSTANCE = new IntentUtil();

	public static IntentUtil get() {
		return INSTANCE;
	}

	public void goActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public void goActivityResult(Activity activity, Class<?> cls, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}
}
