/*
 * A builder started with with(activity). statusBarDarkFont records the choice and init applies it,
 * so nothing changes on screen until init runs.
 */
package com.yd.zjjjsnew.utils.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Status bar styling: dark icons where the system has them. */
public class ImmersionBar {
	private final Activity activity;
	private boolean darkFont;

	private ImmersionBar(Activity activity) {
		this.activity = activity;
	}

	public static ImmersionBar with(Activity activity) {
		return new ImmersionBar(activity);
	}

	public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
		this.darkFont = darkFont;
		return this;
	}

	public void init() {
		// The light-status-bar flag exists from API 23. Below that, or with darkFont false, init
		// leaves the window as it is; it only ever adds the flag and never clears it.
		if (Build.VERSION.SDK_INT >= 23 && darkFont) {
			View decor = activity.getWindow().getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
}
