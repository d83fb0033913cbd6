package com.share.library;

import android.app.Activity;
import android.util.Log;

import com.share.library.view.Platforms;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 友盟第三方登录辅助类。Sign-in and share go through one Umeng service. A platform is usable only
 * when the service's config holds an SSO handler for its request code; SSO results come back in
 * the activities' onActivityResult, which hand them to that handler.
 */
public class UmengOauthUtils {
	private static final String TAG = "UmengOauthUtils";
	/** 各平台SSO授权的请求码，in the order of Platforms: QQ, SINA, WEIXIN */
	private static final int[] REQUEST_CODES = {5657, 5650, 5651};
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
	 * 平台的SSO处理器，null when the service offers none for it.
	 */
	public static UMSsoHandler getSsoHandler(Platforms platform) {
		return getService().getConfig().getSsoHandler(REQUEST_CODES[platform.ordinal()]);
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
	 * 新浪微博授权。Without the Sina SSO handler the sign-in cannot start, and the callback gets
	 * STATUS_FAILED and no user.
	 */
	public static void sinaOauth(Activity activity, SinaCallback callback) {
		if (getSsoHandler(Platforms.SINA) == null) {
			Log.i(TAG, "sina sso is not available");
			callback.onComplete(STATUS_FAILED, null);
		}
	}

	public interface SinaCallback {
		/**
		 * status is 200 on success, and only then does info hold the user.
		 */
		void onComplete(int status, ThirdUserInfo info);
	}
}
