/*
 * Sends request helpers for a first tab: updating user terms, loading recommendations, checking
 * and sending a greeting, sayLove, and praising a note. Two methods take a request the caller
 * built, while the others build one from ids. Every method forwards the request, a response class
 * and the callback to NetworkDataApi and returns nothing.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.CollectRequest;
import com.midenix.peanut.model.request.NotesPraiseRequest;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * Implements no interface and holds no fields.
 */
public class Tab1Model {
	
	public void updateUserTerm(UpdateUserTermRequest resquest,NetWorkCallBack callBack){
		NetworkDataApi.getInstance().updateUserTerm(resquest, CommonResponse.class, callBack);
	}
	
	public void getData(RecommendNotesViewResquest resquest,NetWorkCallBack callBack){
		NetworkDataApi.getInstance().recommend(resquest, RecommendResponse.class, callBack);
	}

	/**
	 * Uses the same request shape as sayHi but sends it to isCanSayHi; nothing here ties the
	 * check's result to a later sayHi call.
	 */
	public void isCanHi(String receiveId,NetWorkCallBack callBack) {
		SendMsgRequest resquest = new SendMsgRequest();
		resquest.setReceiveId(receiveId);
		NetworkDataApi.getInstance().isCanSayHi(resquest, SendMsgResponse.class, callBack);
	}

	public void sayHi(String receiveId, NetWorkCallBack callBack) {
		SendMsgRequest resquest = new SendMsgRequest();
		resquest.setReceiveId(receiveId);
		NetworkDataApi.getInstance().sayHi(resquest, SendMsgResponse.class, callBack);
	}

	/**
	 * Reuses CollectRequest, the type SpaceModelImpl.collect uses, but calls sayLove on the API.
	 */
	public void sayLove(String collectUserId, NetWorkCallBack callBack) {
		CollectRequest resquest = new CollectRequest();
		resquest.setCollectUserId(collectUserId);
		NetworkDataApi.getInstance().sayLove(resquest, CommonResponse.class, callBack);
	}

	/**
	 * Builds the same NotesPraiseRequest as SpaceModelImpl.notesPraise but calls notePraise, a
	 * different NetworkDataApi method.
	 */
	public void notePraise(String byPraiseUserId, String notesId,
			NetWorkCallBack callBack) {
		NotesPraiseRequest resquest = new NotesPraiseRequest();
		resquest.setByPraiseUserId(byPraiseUserId);
		resquest.setNotesId(notesId);
		NetworkDataApi.getInstance().notePraise(resquest, CommonResponse.class, callBack);
	}

}
