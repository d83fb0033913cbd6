/*
 * Looks up basic profile data for one user id by sending a GetSimpleUserInfoRequest through
 * NetworkDataApi. The reply type GetSimpleUserInfoReponse sits in the request package and is
 * delivered to the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.GetSimpleUserInfoReponse;
import com.midenix.peanut.model.request.GetSimpleUserInfoRequest;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class HxChatModelImpl {

	public void getSimpleUserInfo(String userId, NetWorkCallBack callback) {
		GetSimpleUserInfoRequest getSimpleUserInfoReq = new GetSimpleUserInfoRequest();
		getSimpleUserInfoReq.setUserId(userId);
		NetworkDataApi.getInstance().getSimpleUserInfo(getSimpleUserInfoReq, GetSimpleUserInfoReponse.class, callback);
	}
}
