/*
 * Gives the app one shared Volley ImageLoader, backed by its own request queue and a
 * BitmapLruCache sized by getDefaultLruCacheSize, and lets callers cancel pending image requests
 * by tag.
 */
package com.midenix.peanut.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;

public class NetWorkImageLoader {
	private static final String TAG = NetWorkImageLoader.class.getSimpleName();
	/**
	 * Built lazily on the first getInstance call; the double check under the class lock keeps
	 * concurrent first calls from creating two loaders.
	 */
	private static NetWorkImageLoader instance = null;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	
	private NetWorkImageLoader() {
		// A queue separate from NetworkRequestManager's, so cancelling there never touches image
		// requests.
		mRequestQueue = Volley.newRequestQueue(MyApplication.getInstance());
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
	}
	
	public static NetWorkImageLoader getInstance() {
		if(instance == null) {
			synchronized (NetWorkImageLoader.class) {
				if(instance == null) {
					instance = new NetWorkImageLoader();
				}
			}
		}
		return instance;
	}
	
	public void load(String url, ImageLoader.ImageListener imageListener, int maxWidth, int maxHeight) {
		LogUtil.i(TAG, "load image url == " + url);
		if(mImageLoader != null) {
			mImageLoader.get(url, imageListener, maxWidth, maxHeight);
		}
	}
	
	public void cancelImageLoad(final String url) {
		// A null or empty url does nothing; otherwise only requests whose tag equals the url are
		// cancelled, though every non-null request examined is logged.
		if(mRequestQueue != null && !StringUtil.isEmpty(url)) {
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					boolean flag = false;
					if(request != null) {
						LogUtil.i(TAG, "cancel the image request url = " + url);
						if(url.equals(request.getTag())) {
							flag = true;
						}
					}
					return flag;
				}
			});
		}
	}
}
