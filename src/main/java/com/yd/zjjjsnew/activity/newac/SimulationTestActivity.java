/*
 * A title-bar screen with a static launcher that puts mode and kid into the intent extras; the bar
 * shows the activity's own label.
 */
package com.yd.zjjjsnew.activity.newac;

import android.content.Context;
import android.content.Intent;

import com.yd.common.ui.TitleActivity;

public class SimulationTestActivity extends TitleActivity {
	public static void newInstance(Context context, int mode, String kid) {
		context.startActivity(new Intent(context, SimulationTestActivity.class).putExtra("mode", mode).putExtra("kid", kid));
	}
}
