/*
 * Submits a new user's profile as an upload through XutilUpLoadManager rather than NetworkDataApi.
 * Text fields and one photo go to /user/establishInfo.gg, and the reply is parsed as
 * EstablishInfoResponse. A separate method uploads a user icon on its own.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ICompleteUserInfoOneModel;
import com.midenix.peanut.model.bean.PlatformInfo;
import com.midenix.peanut.model.response.EstablishInfoResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.XutilUpLoadManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CompleteUserInfoOneModelImpl implements ICompleteUserInfoOneModel {

	@Override
	public void establishUserInfo(String nickName, int sex, String mIconPath, NetWorkCallBack mNetWorkCallBack) {
			String url ="/user/establishInfo.gg";
			// The device fid and phone type come from PlatformInfo, built from the application
			// instance, and are sent with every establish call.
			PlatformInfo platformInfo = PlatformInfo.initPlatformInfo(MyApplication
					.getInstance());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("nickName", nickName);
			params.put("width", "400");
			params.put("height", "400");
			// The int is turned into a string by concatenation, so 1 becomes "1".
			params.put("sex", "" + sex);
			params.put("fid", platformInfo.getFid());
			params.put("phoneType", platformInfo.getPhonetype());
			ArrayList<String> photoPath = new ArrayList<String>();
			// The list always holds exactly one path, the icon path passed in.
			photoPath.add(mIconPath);
			XutilUpLoadManager.sendPhotoWithText(url, params, photoPath, EstablishInfoResponse.class, mNetWorkCallBack);
	}

	@Override
	public void upload(NetWorkCallBack responeCallBackListener, String path) {
		// Passes -1 as the last argument, while InterceptModelImpl passes 1 to the same upload
		// call.
		XutilUpLoadManager.upLoadUserIcon(responeCallBackListener, path, -1);
	}

}
