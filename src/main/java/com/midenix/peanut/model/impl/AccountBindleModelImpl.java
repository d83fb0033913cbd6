/*
 * Sends mobile-binding requests through the shared NetworkDataApi singleton, with the reply parsed
 * as CommonResponse and handed to the caller's callback. Both methods build a new
 * BindleMobileRequest and use the same bindleMoblie call; only the fields they set differ.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.BindleMobileRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class AccountBindleModelImpl {

	/**
	 * Sets only the mobile number, so isBand and validate keep whatever defaults
	 * BindleMobileRequest gives them.
	 */
	public void getCode(String mobileNo,NetWorkCallBack callback){
		BindleMobileRequest bindleMobileRequest = new BindleMobileRequest();
		bindleMobileRequest.setMobileNo(mobileNo);
		NetworkDataApi.getInstance().bindleMoblie(bindleMobileRequest, CommonResponse.class, callback);
	}
	public void bindle(String mobileNo,int isBand,String validate,NetWorkCallBack callback){
		BindleMobileRequest bindleMobileRequest = new BindleMobileRequest();
		bindleMobileRequest.setMobileNo(mobileNo);
		bindleMobileRequest.setIsBand(isBand);
		bindleMobileRequest.setValidate(validate);
		NetworkDataApi.getInstance().bindleMoblie(bindleMobileRequest, CommonResponse.class, callback);
	}
}
