package com.share.library;

import android.app.Activity;

/**
 * 友盟分享辅助类：the share board offers the platforms, and a share goes through the same Umeng
 * service as the sign-in.
 */
public class UmengShareUtils {
	private static String mShareContent;

	/**
	 * 配置分享平台：prepares the service, so SSO results that come back find it.
	 */
	public static void configPlatforms(Activity activity) {
		UmengOauthUtils.getService();
	}

	/**
	 * 设置分享内容：the app's name.
	 */
	public static void setShareContent(Activity activity) {
		mShareContent = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
	}

	public static String getShareContent() {
		return mShareContent;
	}

	/**
	 * 打开分享面板
	 */
	public static void openShare(Activity activity) {
		ShareUtils.openShareBoard(activity);
	}
}
