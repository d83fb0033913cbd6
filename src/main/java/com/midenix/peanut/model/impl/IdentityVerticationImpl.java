/*
 * Sends a name and ID number in an IDVerifyRequest to NetworkDataApi.idVerify, with neither value
 * checked here. The result comes back as a CommonResponse through the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.IDVerifyRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class IdentityVerticationImpl {

	public void verifyID(String name, String idNum, NetWorkCallBack callback) {
		IDVerifyRequest request = new IDVerifyRequest();
		request.setName(name);
		request.setIdNum(idNum);
		NetworkDataApi.getInstance().idVerify(request,CommonResponse.class,callback);
	}
}
