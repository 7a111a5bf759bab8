package com.yd.common.utils;

import android.content.Context;
import android.net.Uri;

public class FileUtil {
	/** The file path behind a file:// Uri, such as the camera's output. */
	public static String getPath(Context context, Uri uri) {
		return uri.getPath();
	}
}
