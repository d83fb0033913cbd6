/*
 * Uploads a user icon from the given path argument through XutilUpLoadManager, passing 1 as the
 * last argument.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.XutilUpLoadManager;

public class InterceptModelImpl {

	public void upload(NetWorkCallBack responeCallBackListener, String url) {
		XutilUpLoadManager.upLoadUserIcon(responeCallBackListener, url, 1);
		}
}
