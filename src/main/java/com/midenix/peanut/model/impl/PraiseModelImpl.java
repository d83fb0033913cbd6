/*
 * Provides praise records either from the server through NetworkDataApi.getPraiseList, which
 * answers through the callback, or from local storage through PraiseContract, which returns a list
 * at once.
 */
package com.midenix.peanut.model.impl;

import android.content.ContentResolver;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PraiseContract;
import com.midenix.peanut.model.IPraiseModel;
import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.List;

public class PraiseModelImpl implements IPraiseModel {

	@Override
	public void getPraiseFromServer(int isRead, NetWorkCallBack callback) {
		GetPraiseRequest request = new GetPraiseRequest();
		// isRead goes into the request's read flag unchanged; LikeModelImpl sends the same request
		// type to a different endpoint.
		request.setRead(isRead);
		NetworkDataApi.getInstance().getPraiseList(request, GetPraiseResponse.class, callback);

	}
	@Override
	public List<UserPraiseView> getPraiseFromDb() {
		ContentResolver resolver = MyApplication.getInstance().getApplicationContext().getContentResolver();
		return PraiseContract.getPraise(resolver);
	}

	
}
