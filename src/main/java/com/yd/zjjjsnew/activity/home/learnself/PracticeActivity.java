/*
 * Started with mode, kid, title, arg4 and arg5 as intent extras; it shows the title extra in the
 * title bar.
 */
package com.yd.zjjjsnew.activity.home.learnself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yd.common.ui.TitleActivity;

/** Practice screen; mode and kid choose the questions, title is shown. */
public class PracticeActivity extends TitleActivity {
	public static void newInstance(Context context, int mode, String kid, String title, String arg4, String arg5) {
		context.startActivity(new Intent(context, PracticeActivity.class).putExtra("mode", mode).putExtra("kid", kid)
				.putExtra("title", title).putExtra("arg4", arg4).putExtra("arg5", arg5));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// setTitle must come before super.initView, because super copies getTitle into the title
		// text view.
		setTitle(getIntent().getStringExtra("title"));
		super.initView(savedInstanceState);
	}
}
