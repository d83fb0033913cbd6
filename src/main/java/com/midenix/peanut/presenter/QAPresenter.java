/*
 * Sends question-and-answer and messaging requests to a SpaceModelImpl with itself as callback,
 * and routes each result to an IQAView method chosen by the API name. Responses first pass the
 * base-class checks; then codes -42, -37 and -36 are mapped to view calls before the API name
 * selects the typed response. Failures numbered 500 or 502 go to per-API server-error callbacks,
 * and a failed random-question request always notifies the view.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.model.response.GetUserQuestionResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IQAView;

public class QAPresenter extends Presenter {
	private ISpaceModel mModel;
	private IQAView mView;

	public QAPresenter(IQAView mView) {
		this.mModel = new SpaceModelImpl();
		this.mView = mView;
	}

	/**
	 * This and the request methods below forward their arguments unchanged; results arrive in
	 * onSuccess or onFailure.
	 */
	public void getQAList(int page, int size) {
		mModel.getMeQAList(page, size, this);
	}

	public void getQAById(String userId, String qaId, int width, int height){
		mModel.getQAById(userId, qaId, width, height, this);
	}
	
	public void getRandomQA(String id){
		mModel.getRandomQuestion(id, this);
	}
	
	public void answer(String questionId, String answerId, String answer, int type){
		mModel.answer(questionId, answerId, answer, type, this);
	}
	
	public void getUserQuestion(String userId){
		 mModel.getUserQuestion(userId, this);
	}
	
	public void sendMsg(String userId, String msg){
		 mModel.sendMsg(userId, msg, this);
	}
	
	@Override
	public boolean onSuccess(String apiName, Object response) {
		LogUtil.i(TAG, "onSuccess tag=" + apiName + "  object=" + response);
		if (!super.onSuccess(apiName, response)) {
			// Not null here, because the base class returns true for a null response.
			BaseResponse r = (BaseResponse) response;
			switch (r.getErrorCode()) {
			// Reported to the view whatever API produced it.
			case -42:// 已经回答过该问题
				mView.onAnswerArredyOr();
				break;
			// Reaches the view only for the answer API; for any other API this code is dropped.
			case -37:
				if("/qa/answer.gg".equals(apiName)){
					mView.onAnswerArredy();
				}
				break;
			case -36:// 没有下一个题目了
				mView.onGetRamdonQAEnd();
				break;
			default:
				if ("/qa/getMeQAList.gg".equals(apiName)) {
					if (response instanceof GetMeQAListResponse) {
						GetMeQAListResponse reponse = (GetMeQAListResponse) response;
					}
				} else if ("/qa/getRandomQuestion.gg".equals(apiName)) {
					if (response instanceof GetRandomQuestionResponse) {
						GetRandomQuestionResponse reponse = (GetRandomQuestionResponse) response;
						mView.refreshOGetRamdonQA(reponse.getQaView());
					}
				} else if ("/msg/sendMsg.gg".equals(apiName)) {
					if (response instanceof SendMsgResponse) {
						SendMsgResponse reponse = (SendMsgResponse) response;
						// A response with no message id counts as a failure even when its error
						// code is not an error.
						if (reponse.getMsgId() == null) {
							mView.onSendMsgFail();
						} else {
							mView.onSendMsgSuccess();
						}

					}
				} else if ("/qa/answer.gg".equals(apiName)) {
					if (response instanceof CommonResponse) {
						CommonResponse reponse = (CommonResponse) response;
						// Only status 1 counts as success, and it adds 1 to the cached user's QA
						// count when a user view is present.
						if (reponse.getStatus() == 1) {
							mView.onAnswerSuccess();
							if(MyApplication.getInstance().getUserView()!=null){
								MyApplication.getInstance().getUserView().increateUserQACount(1);
							}
						} else {
							mView.onAnswerFail();
						}

					}
				}else if("/qa/getUserQuestion.gg".equals(apiName)){
					if (response instanceof GetUserQuestionResponse) {
						GetUserQuestionResponse reponse = (GetUserQuestionResponse) response;
						mView.refreshOnGetUserQuestion(reponse.getQaView());
					}
				}else if("/qa/getQAById.gg".equals(apiName)){
					if (response instanceof GetQAByIdResponse) {
						GetQAByIdResponse reponse = (GetQAByIdResponse) response;
						mView.refreshOnGetQAById(reponse);
					}
				} else {
					LogUtil.i(TAG, "the tag is not expected");
				}
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		// 500 and 502 share one branch; APIs other than these three get no server-error callback.
		switch(errorNo){
		case 502:
		case 500:
			if("/qa/answer.gg".equals(apiName)){
				mView.onAnswerServerError();
			}else if("/qa/getUserQuestion.gg".equals(apiName)){
				mView.onGetUserQuestionServerError();
			}else if("/qa/getQAById.gg".equals(apiName)){
				mView.onGetQaByIdServerError();
			}
		}
		// Outside the switch, so a random-question failure reaches the view for every error
		// number.
		if("/qa/getRandomQuestion.gg".equals(apiName)){// 获取问题失败，做特殊处理
			mView.onGetRamdonQAFail();
		}
		// The base onFailure is not called, so no generic toast appears; the method always returns
		// true.
		LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
		return true;
	}
}
