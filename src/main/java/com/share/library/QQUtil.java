/*
 * Wraps the Tencent QQ SDK for QQ login and profile lookup behind a lazily built singleton, so
 * getInstance must be called before anything else. The first call creates the shared Tencent
 * client and a private "Friends" preferences file. login starts the SDK flow and, on success,
 * saves the openid, token and expiry to those preferences. It then fetches the profile and reports
 * a ThirdUserInfo through LoginCallBack. getUserInfo runs the same profile request on its own with
 * the client's current token, and loginCallback hands activity results to the SDK.
 */
package com.share.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 腾讯qq辅助类，用于QQ登陆，获取用户信息
 * 
 */
public class QQUtil {

	private static Tencent mTencent;
	private static SharedPreferences preferences;
	private static QQUtil instance;
	/**
	 * Overwritten by every getInstance call, so profile requests use the context of the most
	 * recent call, while mTencent and preferences keep the first one.
	 */
	private static Context mContext;
	private static final String KEY_TOKEN = "token";
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String KEY_OPENID = "openid";
	private static final String TAG ="QQUtil";
	/**
	 * Only the first call builds the client and preferences; later calls just replace mContext.
	 */
	public static QQUtil getInstance(Context context) {
		mContext=context;
		if (instance == null) {
			instance = new QQUtil();
			mTencent = Tencent.createInstance(OpenConstants.QQ_APPID,
					context.getApplicationContext());
			preferences = context.getSharedPreferences("Friends",
					Context.MODE_PRIVATE);

		}
		return instance;
	}

	private boolean checkTokenExpire() {
		long current = System.currentTimeMillis();
		// The stored value is an absolute time in milliseconds; with no saved key it defaults to
		// 0, so the method returns false.
		long expire = preferences.getLong(KEY_EXPIRES_IN, 0);
		return expire > current;
	}

	/**
	 * @param context 上下文对象，Activity
	 */
	public void login(Activity context,final LoginCallBack callback) {
		IUiListener listener = new IUiListener() {
			@Override
			public void onComplete(Object response) {
				try {
					// A parse failure or a missing openid, expires_in or access_token lands in the
					// catch and reports onError; a nonzero ret reports onComplete with null user
					// info.
					JSONObject obj = new JSONObject(response.toString());
					final int ret=obj.getInt("ret");
					if(ret==0){
						final String openid=obj.getString("openid");
						final String expires_in=obj.getString("expires_in");
						final  String access_token=obj.getString("access_token");
						// Tokens are saved before the profile request, so they persist even if
						// that request fails.
						saveLocalData(openid, access_token, expires_in);
						final ThirdUserInfo userInfo=new ThirdUserInfo();
						userInfo.setUid(openid);
						userInfo.setToken(access_token);
						
						// Builds the request from the token the client holds after login, not from
						// the values parsed above.
						UserInfo info =new UserInfo(mContext, mTencent.getQQToken());
						info.getUserInfo(new IUiListener() {
							
							// Profile error and cancel still report the login's ret with uid and
							// token set, so the caller always gets onComplete once login
							// succeeded.
							@Override
							public void onError(UiError error) {
								callback.onComplete(ret, userInfo);
								Log.i(TAG, "getUserInfo onError >>>>"+error );
							}
							
							@Override
							public void onComplete(Object response) {
								Log.i(TAG, "getUserInfo onComplete >>>>"+response );
								try {
									JSONObject obj=new JSONObject(response.toString());
									if(obj.getInt("ret")==0){
										// All fields are read before any setter runs, so one
										// missing key leaves every profile field unset.
										final String portrait=obj.getString("figureurl_qq_2");
										final String city=obj.getString("city");
										final String province=obj.getString("province");
										final String gender=obj.getString("gender");
										final String nickname=obj.getString("nickname");
										userInfo.setPortrait(portrait);
										userInfo.setCity(city);
										userInfo.setProvince(province);
										// True only when the gender string is exactly "男" (male).
										userInfo.setGender("男".equals(gender));
										userInfo.setNickname(nickname);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								callback.onComplete(ret, userInfo);
								
							}
							
							@Override
							public void onCancel() {
								callback.onComplete(ret, userInfo);
								Log.i(TAG, "getUserInfo onCancel >>>>" );
								
							}
						});
					}else{
						callback.onComplete(ret, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onError();
				}
				Log.i(TAG, "login onComplete >>>>");
			}

			@Override
			public void onError(UiError error) {
				Log.i(TAG, "login onError >>>>" + error);
				callback.onError();
			}

			@Override
			public void onCancel() {
				Log.i(TAG, "login onCancel >>>>");
				callback.onCancel();
			}
		};
		String SCOPE = "all";
		mTencent.login( context, SCOPE, listener);
		
	}

	/**
	 * Restores the saved openid and token into the client, passing the stored absolute expiry in
	 * milliseconds as a string.
	 */
	private void setLocalData() {
		mTencent.setOpenId(preferences.getString(KEY_OPENID, null));
		mTencent.setAccessToken(
				preferences.getString(KEY_TOKEN, null),
				preferences.getLong(KEY_EXPIRES_IN, 0) + "");
	}

	private void saveLocalData(String openId, String token, String expired) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_TOKEN, token);
		editor.putString(KEY_OPENID, openId);
		// expires_in is seconds from now and is stored as an absolute time, e.g. 3600 becomes now
		// + 3,600,000 ms; a non-numeric value throws NumberFormatException, which the
		// JSONException catch does not handle.
		editor.putLong(KEY_EXPIRES_IN, System.currentTimeMillis() + Long.parseLong(expired)*1000);
		editor.commit();
	}

	public interface UserInfoCallBack {
		void onComplete(int ret, String nickname, String portrait,
				String gender, String province, String city);
	}
	/**
	 * The server's ret is passed through, but an SDK error, a cancel or a parse exception reports
	 * -1 with all fields null.
	 */
	public void getUserInfo(final UserInfoCallBack callback) {
		UserInfo info =new UserInfo(mContext, mTencent.getQQToken());
		info.getUserInfo(new IUiListener() {
			
			@Override
			public void onError(UiError error) {
				callback.onComplete(-1,null, null, null, null, null);
				Log.i(TAG, "getUserInfo onError >>>>"+error );
			}
			
			@Override
			public void onComplete(Object response) {
				Log.i(TAG, "getUserInfo onComplete >>>>"+response );
				try {
					JSONObject obj=new JSONObject(response.toString());
					final int ret=obj.getInt("ret");
					if(obj.getInt("ret")==0){
						final String portrait=obj.getString("figureurl_qq_2");
						final String city=obj.getString("city");
						final String province=obj.getString("province");
						final String gender=obj.getString("gender");
						final String nickname=obj.getString("nickname");
						callback.onComplete(ret, nickname, portrait, gender, province, city);
					}else{
						callback.onComplete(ret,null, null, null, null, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onComplete(-1,null, null, null, null, null);
				}
				
			}
			
			@Override
			public void onCancel() {
				callback.onComplete(-1,null, null, null, null, null);
				Log.i(TAG, "getUserInfo onCancel >>>>" );
				
			}
		});
	}
	
	public void loginCallback(int requestCode, int resultCode,Intent data) {
		// Only this request and result code pair is forwarded to the SDK; this listener only logs
		// the outcome.
		if (requestCode == 10100 && resultCode == 10101) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onComplete(Object response) {
					Log.i(TAG, "loginCallback onComplete >>>>");
				}

				@Override
				public void onError(UiError error) {
					Log.i(TAG, "loginCallback onError >>>>" + error);
				}

				@Override
				public void onCancel() {
					Log.i(TAG, "loginCallback onCancel >>>>");
				}
			};
			Tencent.handleResultData(data, listener);
		}
	}

}
