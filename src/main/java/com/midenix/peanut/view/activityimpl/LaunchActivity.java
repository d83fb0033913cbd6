/*
 * Entry screen with two buttons: one opens login and the other opens sign-in, and either way this
 * screen finishes.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midenix.peanut.R;

/**
 * 入口页：去登录或去注册
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		findViewById(R.id.launch_login).setOnClickListener(this);
		findViewById(R.id.launch_sign_in).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.launch_login:
			startActivity(new Intent(this, LogInActivity.class));
			// Finishing takes this screen off the back stack, so pressing back from login or
			// sign-in does not return here.
			finish();
			break;
		case R.id.launch_sign_in:
			startActivity(new Intent(this, SignInActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
