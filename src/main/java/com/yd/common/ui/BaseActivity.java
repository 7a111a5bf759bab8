/*
 * Base screen for the app's activities. onCreate sets the subclass's layout, then calls initView,
 * initData and initEvent in that order, so views exist before data is loaded and before listeners
 * are attached. Subclasses share one progress dialog, which is created lazily, and a login check
 * that redirects to LoginActivity.
 */
package com.yd.common.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.yd.common.PrefsUtil;
import com.yd.zjjjsnew.activity.account.loginnew.LoginActivity;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Created on the first showBlackLoading call and reused after that; until then
	 * hideProgressDialog does nothing.
	 */
	private ProgressDialog progressDialog;

	protected abstract int getContentLayout();

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initEvent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because subclasses look up their views there with
		// findViewById.
		setContentView(getContentLayout());
		initView(savedInstanceState);
		initData(savedInstanceState);
		initEvent();
	}

	public void showBlackLoading() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** True when a user id is stored; otherwise opens the login screen and returns false. */
	public boolean isLoginState() {
		// TextUtils.isEmpty treats null the same as "", so a missing or blank user id both count
		// as logged out.
		if (!TextUtils.isEmpty(PrefsUtil.getUserId(this))) {
			return true;
		}
		// Started without a request for a result, so on false the caller should simply stop.
		startActivity(new Intent(this, LoginActivity.class));
		return false;
	}
}
