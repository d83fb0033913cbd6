/*
 * Covers the password-reset step: one method asks the server for a verification code for a mobile
 * number, and the other submits the number, new password and code. Both parse replies as
 * CommonResponse and report only through the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.IFindPasswordSecondModel;
import com.midenix.peanut.model.request.GetCodeForResetPwdRequest;
import com.midenix.peanut.model.request.ResetPwdRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class FindPasswordSecondModelImpl implements IFindPasswordSecondModel{

	@Override
	public void getCode(String userName, NetWorkCallBack mNetWorkCallBack) {
		GetCodeForResetPwdRequest getCodeForResetPwdRequest = new GetCodeForResetPwdRequest();
		// The userName argument is used as the mobile number.
		getCodeForResetPwdRequest.setMobileNo(userName);
		NetworkDataApi.getInstance().getCodeForResetPwd(getCodeForResetPwdRequest, CommonResponse.class, mNetWorkCallBack);
		
	}

	@Override
	public void resetPwd(String mobileNo, String password, String validate,NetWorkCallBack mNetWorkCallBack) {
		// All three values are copied into the request as given, with no checks here.
		ResetPwdRequest resetPwdRequest = new ResetPwdRequest();
		resetPwdRequest.setMobileNo(mobileNo);
		resetPwdRequest.setPassword(password);
		resetPwdRequest.setValidate(validate);
		NetworkDataApi.getInstance().resetPwd(resetPwdRequest,
				CommonResponse.class, mNetWorkCallBack);
		
	}

}
