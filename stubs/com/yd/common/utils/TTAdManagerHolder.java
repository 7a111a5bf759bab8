package com.yd.common.utils;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for the ad service: shows no ad. */
public class TTAdManagerHolder {
	public static void adShow(Context context, int type, ViewGroup container, Object listener, String codeId) {
	}
}
