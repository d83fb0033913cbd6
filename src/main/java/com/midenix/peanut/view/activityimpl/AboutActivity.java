/*
 * Shows the app's version, read from the application object, under a navigation bar whose left
 * button closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 关于：显示当前版本
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
		// The left navigation button is this screen's only registered click source.
		navigationBar.setLeftBtnOnClickListener(this);
		((TextView) findViewById(R.id.about_version)).setText("版本 " + MyApplication.versionName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Matches the left button's id, which the navigation bar uses for its left button.
		case R.id.navi_left_btn:
			finish();
			break;
		}
	}
}
