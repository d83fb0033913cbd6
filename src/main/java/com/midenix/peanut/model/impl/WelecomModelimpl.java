/*
 * Makes the welcome-stage server calls. Each one passes the caller's callback to
 * NetworkDataApi.getInstance() and returns nothing.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetUserTermResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class WelecomModelimpl {

	/**
	 * Both image size pairs, small and large, go into one request without checks, so zero or
	 * negative sizes are sent as given.
	 */
	public void getMeUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, NetWorkCallBack callBack) {
		GetMeUserInfoRequest request = new GetMeUserInfoRequest();
		request.setSmallWidth(smallWidth);
		request.setSmallHeight(smallHeight);
		request.setBigWidth(bigWidth);
		request.setBigHeight(bigHeight);
		NetworkDataApi.getInstance().getMeUserInfo(request, GetMeUserInfoResponse.class, callBack);
	}
	
	public void uploadActivateData(NetWorkCallBack callBack){
		NetworkDataApi.getInstance().uploadActivate(callBack);
	}
	
	
	 public void getUserTerm(NetWorkCallBack callBack){
	    	NetworkDataApi.getInstance().getUserTerm(GetUserTermResponse.class, callBack);
	    }
}
