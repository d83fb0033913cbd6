/*
 * Requests a password-reset code for a phone number through NetworkDataApi.getCodeForResetPwd, the
 * same call FindPasswordSecondModelImpl.getCode makes; the CommonResponse reply reaches only the
 * callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.GetCodeForResetPwdRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class FindPwdModelImpl {

	public void getCodeForResetPwd(String phone,NetWorkCallBack callback){
		GetCodeForResetPwdRequest request = new GetCodeForResetPwdRequest();
		request.setMobileNo(phone);
		NetworkDataApi.getInstance().getCodeForResetPwd(request, CommonResponse.class,callback);
	}
}
