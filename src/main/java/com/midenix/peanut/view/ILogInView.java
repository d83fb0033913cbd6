package com.midenix.peanut.view;

import android.app.Activity;

/**
 * Login screen contract: reads phone and password, shows toasts, and navigates to a given Activity
 * class.
 */
public interface ILogInView {
	public void startLogin();
	public String getPhone();
	public String getPwd();
	public void showToast(String msg);
	public void moveToNext(Class<? extends Activity> clazz);
	public void thirdPartyLogin();
}
