package com.midenix.peanut.net;

/**
 * 网络请求回调。apiName is the request path (for example "/user/login.gg"), which the callers
 * compare to tell their requests apart. Each method returns true when it has handled the event.
 */
public interface NetWorkCallBack {

	boolean onStart(String apiName);

	/**
	 * Upload progress: current of count bytes sent so far.
	 */
	boolean onLoading(String apiName, long count, long current, boolean isUploading);

	/**
	 * response is the reply parsed into the response class the request was made with.
	 */
	boolean onSuccess(String apiName, Object response);

	/**
	 * errorNo is an HTTP status code, or one of NetWorkConstants.ERROR_CODE, NETWORK_ERROR and
	 * UPLOADFILE_NOTFOUND_ERROR.
	 */
	boolean onFailure(String apiName, Throwable error, int errorNo, String strMsg);
}
