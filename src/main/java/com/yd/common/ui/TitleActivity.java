package com.yd.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yd.zjjjsnew.R;

/** A screen that shows only the title bar with its title and goes back. */
public class TitleActivity extends BaseActivity {
	@Override
	protected int getContentLayout() {
		return R.layout.title_bar;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.title_text)).setText(getTitle());
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initEvent() {

	}
}
