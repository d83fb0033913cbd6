/*
 * Provides like records either from the server through NetworkDataApi.getLikeList or from local
 * storage through LikeContract. The server call answers through its callback, and the local call
 * returns a list at once.
 */
package com.midenix.peanut.model.impl;

import android.content.ContentResolver;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.LikeContract;
import com.midenix.peanut.model.ILikeModel;
import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.response.GetLikeResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.List;

public class LikeModelImpl implements ILikeModel {

	@Override
	public void getLikeFromServer(int isRead, NetWorkCallBack callback) {
		GetPraiseRequest request = new GetPraiseRequest();
		// isRead is copied into a GetPraiseRequest, the same request type that PraiseModelImpl
		// sends to a different endpoint.
		request.setRead(isRead);
		NetworkDataApi.getInstance().getLikeList(request, GetLikeResponse.class, callback);
	}

	@Override
	public List<LikeView> getLikeFromDb() {
		ContentResolver resolver = MyApplication.getInstance().getContentResolver();
		return LikeContract.getLikeList(resolver);
	}

}
