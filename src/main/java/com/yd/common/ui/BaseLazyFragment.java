/*
 * Base for fragments in a tab host. onCreateView inflates the layout, binds ButterKnife views and
 * then runs initView, initData and initEvent. onUserVisible fires when the fragment is shown again
 * after being hidden. The loading-dialog helpers pass through to the hosting activity, which must
 * therefore be a BaseActivity.
 */
package com.yd.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseLazyFragment extends Fragment {
	protected View mContentView;

	protected abstract int getContentLayout();

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initEvent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(getContentLayout(), container, false);
		// Binding comes before initView, so views annotated for ButterKnife are set when
		// subclasses first use them.
		ButterKnife.bind(this, mContentView);
		initView();
		initData();
		initEvent();
		return mContentView;
	}

	/** Called each time the tab is shown again. */
	public void onUserVisible() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a change from hidden to shown counts. The first show after add does not call
		// onUserVisible, because onHiddenChanged runs only when the hidden state changes.
		if (!hidden) {
			onUserVisible();
		}
	}

	protected void showBlackLoading() {
		((BaseActivity) getActivity()).showBlackLoading();
	}

	/** May be called from a worker thread. */
	protected void hideProgressDialog() {
		final BaseActivity activity = (BaseActivity) getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.hideProgressDialog();
			}
		});
	}

	protected void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		// At 1 the window is opaque; lower values dim the whole window, for example behind a
		// popup.
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}
}
