/*
 * Fetches a score-user list from a caller-built request and submits a star score for one user,
 * both through NetworkDataApi.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.bean.ScoreRequest;
import com.midenix.peanut.model.request.GetScoreUserRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetScoreUserResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

public class Tab2ModelImpl{

	public void getScoreUserList(GetScoreUserRequest resquest,NetWorkCallBack callBack){
		NetworkDataApi.getInstance().getScoreUserList(resquest, GetScoreUserResponse.class, callBack);
	}
	
	/**
	 * Builds the same ScoreRequest as SpaceModelImpl.score, with stars sent as the score.
	 */
	public void score(String userId,int stars,NetWorkCallBack callBack) {
		ScoreRequest resquest = new ScoreRequest();
		resquest.setScore(stars);
		resquest.setScoreUserId(userId);
		NetworkDataApi.getInstance().score(resquest, CommonResponse.class, callBack);
	}

}
