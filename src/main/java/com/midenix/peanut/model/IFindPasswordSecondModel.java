/*
 * Declares password reset by phone: first request a code, then reset with the code and the new
 * password.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.net.NetWorkCallBack;

public interface IFindPasswordSecondModel {
	void resetPwd(String phoneNum,String code,String password, NetWorkCallBack callBack);
	void getCode(String phoneNum, NetWorkCallBack callBack);	
}
