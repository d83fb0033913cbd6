/*
 * Hosts the other-user space fragment and passes it the user id from the intent. The fragment also
 * serves as the back-key listener, so it can consume back presses before the activity acts on
 * them.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.HerSpaceFragment;
import com.midenix.peanut.view.fragmentimpl.IBackPressListener;

/**
 * 他人空间：KEY_USERID 指定看谁，交给 HerSpaceFragment 的 KEY_LOOKUSERID
 */
public class HerSpaceActivity extends BaseActivity {
	/**
	 * 返回键先交给 fragment 处理
	 */
	IBackPressListener mBackPressListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_herspace);
		HerSpaceFragment fragment = new HerSpaceFragment();
		Bundle args = new Bundle();
		// Moves the id from the activity's KEY_USERID extra into the fragment's KEY_LOOKUSERID
		// argument; a missing extra passes null.
		args.putString("KEY_LOOKUSERID", getIntent().getStringExtra("KEY_USERID"));
		fragment.setArguments(args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.a_herspace_f, fragment);
		transaction.commit();
		// The fragment is assigned as the listener right after the commit, so it is in place
		// before any key event arrives.
		mBackPressListener = fragment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when the fragment's onBackPress returns true; otherwise the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && null != mBackPressListener && mBackPressListener.onBackPress()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
