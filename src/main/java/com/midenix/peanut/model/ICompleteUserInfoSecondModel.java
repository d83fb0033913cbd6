/*
 * Declares one call that submits a CompleteUserInfoRequest and reports the outcome through a
 * NetWorkCallBack.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.model.request.CompleteUserInfoRequest;
import com.midenix.peanut.net.NetWorkCallBack;

public interface ICompleteUserInfoSecondModel {
	void CompleteUserInfo(CompleteUserInfoRequest request, NetWorkCallBack callBack);
}
