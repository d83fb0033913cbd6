/*
 * Hands a caller-built CompleteUserInfoRequest straight to NetworkDataApi.completeUserInfo, with
 * the reply parsed as CommonResponse and sent to the callback; nothing is added or checked here.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.ICompleteUserInfoSecondModel;
import com.midenix.peanut.model.request.CompleteUserInfoRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class CompleteUserInfoSecondModeImpl implements ICompleteUserInfoSecondModel {

	@Override
	public void CompleteUserInfo(CompleteUserInfoRequest request,NetWorkCallBack mNetWorkCallBack) {
		NetworkDataApi.getInstance().completeUserInfo(request, CommonResponse.class, mNetWorkCallBack);
		
	}

}
