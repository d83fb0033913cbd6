/*
 * Starts an avatar upload through XutilUpLoadManager with the caller's callback and file path; it
 * returns nothing.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.XutilUpLoadManager;

public class UploadAvatarModelImpl {

	public void uploadAvatar(NetWorkCallBack netWorkCallBack, String avatarPath) {
		XutilUpLoadManager.upLoadUserIcon(netWorkCallBack, avatarPath, -1);
	}
}
