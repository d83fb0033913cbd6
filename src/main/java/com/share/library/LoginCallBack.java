/*
 * Reports a third-party login outcome: a result code with user info, an error, or a cancel.
 */
package com.share.library;

public interface LoginCallBack {
	void onComplete(int ret, ThirdUserInfo userInfo);

	void onError();

	void onCancel();
}
