package com.midenix.peanut.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * POSTs a JSON body and parses the JSON reply into clazz. Every failure reaches the error listener
 * as a VolleyError with an error code and message: the HTTP status when the server answered with
 * one, NetWorkConstants.NETWORK_ERROR when no answer came, NetWorkConstants.ERROR_CODE when the
 * reply could not be parsed.
 */
public class JoddJsonRequest<T> extends Request<T> {
	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;
	private static final Gson mGson = new Gson();

	private final String mRequestBody;
	private final Class<T> mClazz;
	private final Response.Listener<T> mListener;

	public JoddJsonRequest(String url, String requestBody, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mRequestBody = requestBody;
		mClazz = clazz;
		mListener = listener;
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() {
		try {
			return mRequestBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			return Response.success(mGson.fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new VolleyError(NetWorkConstants.ERROR_CODE, "数据解析失败", e));
		}
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		if (volleyError.networkResponse != null) {
			return new VolleyError(volleyError.networkResponse.statusCode, "服务器返回错误", volleyError);
		}
		return new VolleyError(NetWorkConstants.NETWORK_ERROR, "网络连接失败，请检查网络是否可用", volleyError);
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
