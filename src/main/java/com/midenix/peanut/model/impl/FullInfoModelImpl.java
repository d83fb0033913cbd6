/*
 * Wraps two registration calls on NetworkDataApi: siginStep0, a fetch with no parameters parsed as
 * Step0Reponse, and registV2, which sends a caller-built SimpleSiginRequest and parses
 * SimpleSiginReponse. Results come back only through the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.SimpleSiginRequest;
import com.midenix.peanut.model.response.SimpleSiginReponse;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class FullInfoModelImpl {

	public void getStep0Data(NetWorkCallBack netWorkCallBack) {
		NetworkDataApi.getInstance().siginStep0(Step0Reponse.class, netWorkCallBack);
	}

	public void simpleSigin(SimpleSiginRequest requst, NetWorkCallBack netWorkCallBack) {
		NetworkDataApi.getInstance().registV2(requst, SimpleSiginReponse.class, netWorkCallBack);
		
	}

}
