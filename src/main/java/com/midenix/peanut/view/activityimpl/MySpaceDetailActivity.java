/*
 * Hosts a MySpaceDetailFragment in the a_herspace_f container and gives that fragment first say on
 * the back key. If its onBackPress returns true, the key is consumed; otherwise the default key
 * handling runs.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.IBackPressListener;
import com.midenix.peanut.view.fragmentimpl.MySpaceDetailFragment;

/**
 * 我或者他人的资料详情
 */

public class MySpaceDetailActivity extends BaseActivity {
	IBackPressListener mBackPressListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_herspace);
		FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		MySpaceDetailFragment tab5Fragment=new MySpaceDetailFragment();
		transaction.replace(R.id.a_herspace_f, tab5Fragment);
		transaction.commit();
		setBackPressListener(tab5Fragment);
	}


	private void setBackPressListener(IBackPressListener listener){
		mBackPressListener=listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only KEYCODE_BACK goes to the fragment. Other keys, or a null listener, go straight to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && null != mBackPressListener && mBackPressListener.onBackPress()){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
