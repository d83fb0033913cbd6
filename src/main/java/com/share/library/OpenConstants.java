/*
 * Holds the app IDs, keys and secrets for Weibo, QQ and WeChat; QQUtil reads QQ_APPID to create
 * its Tencent client.
 */
package com.share.library;

public interface OpenConstants {
	
	//微博
	 String WEIBO_APPID = "YOUR_WEIBO_APPID";
	 String WEIBO_APPSECRET = "YOUR_WEIBO_APPSECRET";
	 //QQ
	 String QQ_APPID="YOUR_QQ_APPID";
	 String QQ_APPKEY="YOUR_QQ_APPKEY";
	 
	 //微信
	 String WX_APPID = "YOUR_WX_APPID";
	 String WX_APPSECRET = "YOUR_WX_APPSECRET";
	 
}
