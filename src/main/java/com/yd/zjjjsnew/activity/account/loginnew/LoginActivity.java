/*
 * Login screen. The button sends the typed username and password through APIManager while the
 * loading dialog shows. On success it stores the uid, username and avatar in PrefsUtil, posts a
 * LoginEvent and closes. On failure it only hides the dialog and stays open for another try.
 */
package com.yd.zjjjsnew.activity.account.loginnew;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yd.common.PrefsUtil;
import com.yd.common.ui.TitleActivity;
import com.yd.common.utils.EventBusUtil;
import com.yd.zjjjsnew.R;
import com.yd.zjjjsnew.api.APIManager;
import com.yd.zjjjsnew.model.LoginModel;

import org.json.JSONObject;

public class LoginActivity extends TitleActivity {
	private EditText et_username, et_password;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Runs the parent's view setup before this screen binds its own fields.
		super.initView(savedInstanceState);
		et_username = findViewById(R.id.et_username);
		et_password = findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		showBlackLoading();
		// Fields are read at tap time; an empty field is sent as "", and no check is done here.
		APIManager.getInstance().login(this, et_username.getText().toString(), et_password.getText().toString(),
				new APIManager.APIManagerInterface.common_object<LoginModel>() {
					@Override
					public void Success(Context context, LoginModel model) {
						hideProgressDialog();
						// Prefs are written before the event is posted, so anything reacting to
						// LoginEvent already sees the new uid through PrefsUtil.getUserId.
						PrefsUtil.putString(context, "uid", model.getUid());
						PrefsUtil.putString(context, "username", model.getUsername());
						PrefsUtil.putString(context, "avatar", model.getAvatar());
						EventBusUtil.post(new LoginEvent());
						// Returns to whichever screen opened the login.
						finish();
					}

					@Override
					public void Failure(Context context, JSONObject response) {
						hideProgressDialog();
					}
				});
	}
}
