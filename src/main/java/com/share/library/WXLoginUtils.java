package com.share.library;

import android.app.Activity;
import android.util.Log;

import com.share.library.view.Platforms;

/**
 * 微信登录辅助类。WeChat sign-in runs through the Umeng service like Sina's: without the WeChat
 * SSO handler it cannot start, and the callback's onError is called.
 */
public class WXLoginUtils {
	private static final String TAG = "WXLoginUtils";

	public static void login(Activity activity, LoginCallBack callback) {
		if (UmengOauthUtils.getSsoHandler(Platforms.WEIXIN) == null) {
			Log.i(TAG, "weixin sso is not available");
			callback.onError();
		}
	}
}
