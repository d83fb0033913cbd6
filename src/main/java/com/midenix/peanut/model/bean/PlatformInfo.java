package com.midenix.peanut.model.bean;

import android.content.Context;
import android.os.Build;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

/**
 * 设备和登录信息，随每个请求以platformInfo发送
 */
public class PlatformInfo {

	private String token;		// 当前用户的token，未登录为""
	private String fid;			// 渠道号
	private String phonetype;	// 手机品牌
	private String version;		// 客户端版本

	/**
	 * Built anew for every request. The token is the current user's (phone sign-up keeps it only
	 * there), else the one saved by PreferenceUtil.setUserToken.
	 */
	public static PlatformInfo initPlatformInfo(Context context) {
		PlatformInfo platformInfo = new PlatformInfo();
		String token = MyApplication.getInstance().getUser_2().getToken();
		platformInfo.token = StringUtil.isEmpty(token) ? PreferenceUtil.getInstance().getUserToken() : token;
		platformInfo.fid = ToolsUtil.getFid(context);
		platformInfo.phonetype = Build.BRAND;
		platformInfo.version = ToolsUtil.getVersion(context);
		return platformInfo;
	}

	public String getFid() {
		return fid;
	}

	public String getPhonetype() {
		return phonetype;
	}
}
