/*
 * Passes a caller-built GetVisitorRequest to NetworkDataApi.getVisitorList, with the reply parsed
 * as GetVisitorResponse and delivered through the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.GetVisitorRequest;
import com.midenix.peanut.model.response.GetVisitorResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class RecentVisitorModelImpl {

	public void getVistorList(GetVisitorRequest request, NetWorkCallBack callback) {
		NetworkDataApi.getInstance().getVisitorList(request, GetVisitorResponse.class, callback);

	}

}
