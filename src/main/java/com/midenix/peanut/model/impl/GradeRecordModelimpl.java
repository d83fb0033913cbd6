/*
 * Fetches score records by building identical GetScoreViewRequest objects and calling one of two
 * NetworkDataApi endpoints, getMyScore or getOtherScore. Replies are parsed as
 * GetScoreViewResponse for the callback.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.GetScoreViewRequest;
import com.midenix.peanut.model.response.GetScoreViewResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class GradeRecordModelimpl {

	public void getMyScore(int width, int height ,int size, int page, NetWorkCallBack callback){
		// The width, height, size and page values are copied into the request unchanged.
		GetScoreViewRequest getMyScoreRameter = new GetScoreViewRequest();
		getMyScoreRameter.setHeight(height);
		getMyScoreRameter.setWidth(width);
		getMyScoreRameter.setSize(size);
		getMyScoreRameter.setPage(page);
		NetworkDataApi.getInstance().getMyScore(getMyScoreRameter, GetScoreViewResponse.class, callback);
		
	}
	public void getOtherScore(int width, int height ,int size, int page, NetWorkCallBack callback){
		// The fields match getMyScore exactly; only the NetworkDataApi method called differs.
		GetScoreViewRequest getMyScoreRameter = new GetScoreViewRequest();
		getMyScoreRameter.setHeight(height);
		getMyScoreRameter.setWidth(width);
		getMyScoreRameter.setSize(size);
		getMyScoreRameter.setPage(page);
		NetworkDataApi.getInstance().getOtherScore(getMyScoreRameter, GetScoreViewResponse.class, callback);
		
	}
}
