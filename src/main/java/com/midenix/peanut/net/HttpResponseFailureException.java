package com.midenix.peanut.net;

/**
 * 请求失败: the error code and message handed to NetWorkCallBack.onFailure.
 */
public class HttpResponseFailureException extends Exception {

	private int errorCode;
	private String errorMsg;
	/** true when the server answered with the failure, false when the request never got an answer */
	private boolean serverFailure;

	public HttpResponseFailureException(int errorCode, String errorMsg, String detailMessage, boolean serverFailure) {
		super(detailMessage);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.serverFailure = serverFailure;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
