package com.midenix.peanut.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midenix.peanut.application.MyApplication;

public class NetworkUtil {

	/**
	 * 拼接请求地址: the host comes from the system property "peanut.server" when it is set, else
	 * NetWorkConstants.URL_HOST, followed by the path, e.g. "/user/login.gg".
	 */
	public static String createRequestUrl(String apiName) {
		return System.getProperty("peanut.server", NetWorkConstants.URL_HOST) + apiName;
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean hasAnyNetWork() {
		ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
