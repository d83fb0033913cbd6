package com.midenix.peanut.model.bean;

import android.content.Context;
import android.os.Build;

import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;

/**
 * 设备和登录信息，随每个请求以platformInfo发送
 */
public class PlatformInfo {

	private String token;		// 登录后保存的userToken，未登录为""
	private String fid;			// 渠道号
	private String phonetype;	// 手机品牌
	private String version;		// 客户端版本

	/**
	 * Built anew for every request, so a token saved by PreferenceUtil.setUserToken goes out with
	 * the next call.
	 */
	public static PlatformInfo initPlatformInfo(Context context) {
		PlatformInfo platformInfo = new PlatformInfo();
		platformInfo.token = PreferenceUtil.getInstance().getUserToken();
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
