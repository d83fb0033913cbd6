/*
 * Handles registration by mobile number: one call asks NetworkDataApi.validate for a verification
 * code, and the other sends the number, code, password and third-party id to register. Both parse
 * replies as RegisterResponse for the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.ISignInModel;
import com.midenix.peanut.model.request.RegisterRequest;
import com.midenix.peanut.model.response.RegisterResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class SignInModeImpl implements ISignInModel {
	/**
	 * 获取验证码
	 */
	@Override
	public void getCode(String mobileNo, NetWorkCallBack callback) {
		RegisterRequest registerRequest = new RegisterRequest();
		registerRequest.setMobileNo(mobileNo);
		NetworkDataApi.getInstance().validate(registerRequest, RegisterResponse.class, callback);
	}

	@Override
	public void regist(String mobileNo, String validate, String password,String thirdPartyId, NetWorkCallBack callback) {
		// A new RegisterRequest is built here rather than reusing the one from getCode, and
		// thirdPartyId is copied as given.
		RegisterRequest registerRequest = new RegisterRequest();
		registerRequest.setMobileNo(mobileNo);
		registerRequest.setValidate(validate);
		registerRequest.setPassword(password);
		registerRequest.setThirdPartyId(thirdPartyId);
		NetworkDataApi.getInstance().register(registerRequest, RegisterResponse.class, callback);
		
	}

}
