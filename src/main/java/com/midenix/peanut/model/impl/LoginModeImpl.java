/*
 * Logs a user in by sending the mobile number, password and location in a LoginRequest to
 * NetworkDataApi.login. The LoginResponse reply is delivered only to the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.ILogInModel;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class LoginModeImpl implements ILogInModel {

	/**
	 * 用户登录
	 * 
	 * @param longtitude
	 * @param latitude
	 * @param mobileNo
	 * @param password
	 * @param mNetWorkCallBack
	 */
	@Override
	public void login(double longtitude, double latitude, String mobileNo, String password,
			NetWorkCallBack mNetWorkCallBack) {
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setMobileNo(mobileNo);
		loginRequest.setPassword(password);
		// The arguments arrive longitude first, while BgLoginModelImpl.bgLogin takes latitude
		// first; each value is set through its own named setter.
		loginRequest.setLongitude(longtitude);
		loginRequest.setLatitude(latitude);
		NetworkDataApi.getInstance().login(loginRequest, LoginResponse.class ,mNetWorkCallBack);

	}

}
