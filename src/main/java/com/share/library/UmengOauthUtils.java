package com.share.library;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

/**
 * 友盟第三方登录辅助类。Sign-in and share go through one Umeng service, and the callbacks get what
 * it answers; SSO results come back in the activities' onActivityResult, which hand them to the
 * SSO handler the service's config holds for the request code.
 */
public class UmengOauthUtils {
	private static final String TAG = "UmengOauthUtils";
	/** 授权失败的状态码；success is 200 */
	private static final int STATUS_FAILED = -1;
	private static UMSocialService mController;

	public static UMSocialService getService() {
		if (mController == null) {
			mController = new UMSocialService();
		}
		return mController;
	}

	/**
	 * 配置第三方登录平台：prepares the service, so SSO results that come back find it.
	 */
	public static void configPlatforms(Activity activity) {
		getService();
	}

	/**
	 * 设置新浪微博SSO，as configPlatforms for the Sina sign-in.
	 */
	public static void setSinaSSO(Activity activity) {
		getService();
	}

	/**
	 * 新浪微博授权。An error or a cancel gives the callback STATUS_FAILED and no user.
	 */
	public static void sinaOauth(Activity activity, final SinaCallback callback) {
		oauth(activity, SHARE_MEDIA.SINA, new LoginCallBack() {
			@Override
			public void onComplete(int ret, ThirdUserInfo userInfo) {
				callback.onComplete(ret, userInfo);
			}

			@Override
			public void onError() {
				callback.onComplete(STATUS_FAILED, null);
			}

			@Override
			public void onCancel() {
				callback.onComplete(STATUS_FAILED, null);
			}
		});
	}

	/**
	 * 授权：a completed sign-in reports 200 with the user's uid and token.
	 */
	static void oauth(Activity activity, final SHARE_MEDIA platform, final LoginCallBack callback) {
		getService().doOauthVerify(activity, platform, new UMAuthListener() {
			@Override
			public void onComplete(Bundle value) {
				ThirdUserInfo userInfo = new ThirdUserInfo();
				userInfo.setUid(value.getString("uid"));
				userInfo.setToken(value.getString("access_token"));
				callback.onComplete(200, userInfo);
			}

			@Override
			public void onError(SocializeException e) {
				Log.i(TAG, platform + " oauth onError >>>>" + e);
				callback.onError();
			}

			@Override
			public void onCancel() {
				Log.i(TAG, platform + " oauth onCancel >>>>");
				callback.onCancel();
			}
		});
	}

	public interface SinaCallback {
		/**
		 * status is 200 on success, and only then does info hold the user.
		 */
		void onComplete(int status, ThirdUserInfo info);
	}
}
