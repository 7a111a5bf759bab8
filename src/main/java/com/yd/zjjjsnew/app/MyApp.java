package com.yd.zjjjsnew.app;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

public class MyApp extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// The camera gets a file:// Uri for its picture, which Android 7 to 10 refuse by default.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
	}

	public static Context getContext() {
		return context;
	}
}
