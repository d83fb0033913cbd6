/*
 * Wraps a latitude/longitude pair in a BgLoginRequest and passes it to NetworkDataApi.bgLogin. The
 * reply arrives as a BgLoginResponse through the given callback, and the method itself returns
 * nothing.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.BgLoginRequest;
import com.midenix.peanut.model.response.BgLoginResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class BgLoginModelImpl {

	public void bgLogin(double latitude, double longitude, NetWorkCallBack callback) {
		BgLoginRequest bgLoginReq = new BgLoginRequest();
		bgLoginReq.setLatitude(latitude);
		bgLoginReq.setLongitude(longitude);
		NetworkDataApi.getInstance().bgLogin(bgLoginReq, BgLoginResponse.class, callback);
	}

}
