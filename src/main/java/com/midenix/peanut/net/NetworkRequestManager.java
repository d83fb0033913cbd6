/*
 * Sends JSON requests through one lazily created Volley queue and reports each result to a
 * NetWorkCallBack, keyed by the relative path the caller passed in. startRequest checks
 * connectivity, calls onStart, and builds the full URL and a body that merges the caller's
 * parameter with the device's PlatformInfo. It then queues a JoddJsonRequest whose listeners
 * forward to onSuccess or onFailure. Requests may carry a string tag, which cancelTag matches
 * exactly and cancelAll matches by the part before a single hyphen.
 */
package com.midenix.peanut.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.PlatformInfo;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequestManager {
	private static RequestQueue mRequestQueue;
	private static Gson mJsonSerializer;
	private static final String TAG = "NetworkRequestManager";

	/**
	 * Synchronized so two threads can't each create a queue; it logs on every call, even when the
	 * queue already exists.
	 */
	private static synchronized void initRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(MyApplication.getInstance());
		}
		LogUtil.i(TAG, "create a requestqueue");
	}

	
	public static synchronized <T> void startRequest(final String url, Object requestParameter, Class<T> clazz,
													 final NetWorkCallBack callBack, String requestTag) {
		// With no network the callback gets onFailure with NETWORK_ERROR and never onStart, and
		// nothing is queued.
		if (!NetworkUtil.hasAnyNetWork()) {
			HttpResponseFailureException e = new HttpResponseFailureException(NetWorkConstants.NETWORK_ERROR, "网络连接失败，请检查网络是否可用", "网络连接失败，请检查网络是否可用", false);
			if (callBack != null) {
				callBack.onFailure(url, e, e.getErrorCode(), e.getErrorMsg());
			}
			return;
		}
		if (callBack != null) {
			callBack.onStart(url);
		}
		initRequestQueue();
		String requestUrl = NetworkUtil.createRequestUrl(url);
		// Returns after onStart has already fired, with no onSuccess or onFailure to follow.
		if (StringUtil.isEmpty(requestUrl)) {
			return;
		}
		// 创建请求实体
		String requestBody = createRequestBody(requestParameter);

		Request<T> mRequest = new JoddJsonRequest<T>(requestUrl, requestBody, clazz, new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				LogUtil.i(TAG, "url >>" + url + "::response >>" + response);
				if (callBack != null) {
					callBack.onSuccess(url, response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null)
					LogUtil.i(TAG + "::onErrorResponse", "url >>" + url
							+ "::errorCode >>" + error.getErrorCode() + "::errorMsg>>" + error.getErrorMsg());
				// A null error is reported as code 0, the same value as SERVERCODE_FAILURE.
				if (callBack != null) {
					if (error != null)
						callBack.onFailure(url, error.getCause(), error.getErrorCode(), error.getErrorMsg());
					else
						callBack.onFailure(url, null, 0, "服务器返回错误");
				}
			}
		});
		//使用RequestFiter 来取消活动所有正在请求的网络请求
		if(!StringUtil.isEmpty(requestTag))
		{
			// Only non-empty tags are set, so untagged requests can't be reached by cancelTag or
			// cancelAll.
			mRequest.setTag(requestTag);
			LogUtil.i(TAG, "request add tag >>" + requestTag);
		}
		LogUtil.i(TAG, "request add queue");
		mRequestQueue.add(mRequest);
	}

	/**
	 * Serializes the parameter with Gson and adds a platformInfo member: {"page":1} becomes
	 * {"page":1,"platformInfo":{...}}, a null parameter yields just {"platformInfo":{...}}, and a
	 * parameter field already named platformInfo is replaced.
	 */
	private static String createRequestBody(Object requestParameter) {
		if (mJsonSerializer == null) {
			mJsonSerializer = new Gson();
		}
		String requestJson = null;
		if (requestParameter != null)
			requestJson = mJsonSerializer.toJson(requestParameter);

		PlatformInfo platformInfo = PlatformInfo.initPlatformInfo(MyApplication
				.getInstance());
        String platformJson = mJsonSerializer.toJson(platformInfo);
		String json =  "";
		try {
			JSONObject platformJsonObj = new JSONObject(platformJson );
			JSONObject requestJsonObj;
			if (requestJson != null)
				requestJsonObj = new JSONObject(requestJson);
			else
				requestJsonObj = new JSONObject();
			json = requestJsonObj.put("platformInfo", platformJsonObj).toString();
		} catch (JSONException e) {
			// If the parameter serializes to something other than a JSON object, such as a list or
			// a string, the JSONObject constructor throws and the body sent is an empty string.
			LogUtil.i(TAG, e.toString());
		}
		LogUtil.i(TAG, "requst json >>" + json);
		return json ;
	}

	/**
	 * 依据标记取消请求
	 * */
	public static void cancelTag(String tag) {
		initRequestQueue();
		// Cancels every queued request whose tag equals this object; Volley's cancelAll(Object)
		// throws IllegalArgumentException for a null tag.
		mRequestQueue.cancelAll(tag);
		LogUtil.d(TAG, "==========>>volley取消请求的tag="+tag);
	}

	/**
	 * 取消所有tag以该callbackName开头（格式为callbackName-xxx）的请求
	 * */
	public static void cancelAll(final String callbackName)
	{
		initRequestQueue();
		// Tags are split on hyphens and must give exactly two parts: with callbackName Home, tag
		// Home-1 is cancelled, while Home-1-2 (three parts), Home- (split drops the trailing empty
		// part, leaving one) and non-String tags are kept. An empty callbackName cancels nothing.
		if(!StringUtil.isEmpty(callbackName))
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter()
		{
			@Override
			public boolean apply(Request<?> request) {
				boolean flag = false;
				Object objTag = request.getTag();
				if(objTag instanceof String)
				{
					String taName = (String)objTag;
					String[] keys = taName.split("-");
					if(keys != null && keys.length == 2)
					{
						String tCallBackName = keys[0];
						LogUtil.d(TAG, "============>>取消所有"+callbackName+"tag标记的网络请求");
						return callbackName.equals(tCallBackName);
					}
				}
				return flag;
			}
		});
	}
}
