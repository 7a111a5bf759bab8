/*
 * Hosts two fragments in one container and switches between them by hiding one and showing the
 * other, so neither is recreated and each keeps its state. The selected flags on the tab views
 * follow the shown fragment.
 */
package com.yd.zjjjsnew.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yd.common.ui.BaseActivity;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.fragment.HomeNewFragment;
import com.yd.zjjjsnew.fragment.LeaveWordFragment;

/** Two tabs: home and feedback. Showing a tab again calls its onUserVisible(). */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private Fragment homeFragment, leaveWordFragment;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_main;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		homeFragment = new HomeNewFragment();
		leaveWordFragment = new LeaveWordFragment();
		// commitNow adds both fragments at once. The feedback fragment starts hidden, so the first
		// switch to it triggers its onHiddenChanged.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeFragment)
				.add(R.id.fl_content, leaveWordFragment).hide(leaveWordFragment).commitNow();
		findViewById(R.id.tab_home).setSelected(true);
		findViewById(R.id.tab_home).setOnClickListener(this);
		findViewById(R.id.tab_feedback).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initEvent() {

	}

	@Override
	public void onClick(View v) {
		// Any click other than on tab_home picks the feedback fragment.
		Fragment show = v.getId() == R.id.tab_home ? homeFragment : leaveWordFragment;
		Fragment hide = show == homeFragment ? leaveWordFragment : homeFragment;
		// Tapping the tab that is already shown does nothing: no transaction runs and
		// onUserVisible is not called again.
		if (show.isHidden()) {
			getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
			findViewById(R.id.tab_home).setSelected(show == homeFragment);
			findViewById(R.id.tab_feedback).setSelected(show == leaveWordFragment);
		}
	}
}
