/*
 * Declares phone registration: request a code, then register with the code, a password and a
 * confirmation password.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.net.NetWorkCallBack;

public interface ISignInModel {
	void regist(String phoneNum,String code,String password,String cpassword, NetWorkCallBack callBack);
	void getCode(String phoneNum, NetWorkCallBack callBack);
}
