/*
 * Declares a file upload from pathName and creation of the basic profile with nickname, sex and
 * age.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.net.NetWorkCallBack;

public interface ICompleteUserInfoOneModel {
	void upload( NetWorkCallBack callBack,String pathName);
	void establishUserInfo(String nickName,int sex, String age, NetWorkCallBack callBack);

}
