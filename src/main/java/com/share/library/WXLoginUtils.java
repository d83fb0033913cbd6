package com.share.library;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信登录辅助类。WeChat sign-in runs through the Umeng service like Sina's, and the callback gets
 * what it answers.
 */
public class WXLoginUtils {

	public static void login(Activity activity, LoginCallBack callback) {
		UmengOauthUtils.oauth(activity, SHARE_MEDIA.WEIXIN, callback);
	}
}
