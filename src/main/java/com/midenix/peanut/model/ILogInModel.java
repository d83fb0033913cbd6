/*
 * Declares login with a uid, a password and a latitude and longitude pair.
 */
package com.midenix.peanut.model;

import com.midenix.peanut.net.NetWorkCallBack;

public interface ILogInModel {
	void login(double latitude, double longitude, String uid, String password, NetWorkCallBack callBack);
}
