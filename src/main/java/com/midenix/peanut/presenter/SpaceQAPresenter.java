/*
 * Drives the question-and-answer screens by sending SpaceModelImpl requests with this presenter as
 * the callback. onSuccess stops if the base Presenter returns true. Otherwise it checks error
 * codes -31 and -36 first and then routes responses by path tag to ISpaceQAView. onFailure maps
 * server errors to per-request error callbacks.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.GetCommonQAListResponse;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.model.response.GetUserQuestionResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISpaceQAView;

public class SpaceQAPresenter extends Presenter {

	private ISpaceQAView mView;
	private ISpaceModel mModel = new SpaceModelImpl();

	public SpaceQAPresenter(ISpaceQAView view) {
		this.mView = view;
	}

	public void getMeQAList(int page, int size) {
		mModel.getMeQAList(page, size, this);
	}

	public void getRandomQA() {
		// Always asks with the fixed argument "0"; the reply arrives under
		// /qa/getRandomQuestion.gg.
		mModel.getRandomQuestion("0", this);
	}

	public void getQAById(String lookUserId, String questionId, int width,
			int height) {
		mModel.getQAById(lookUserId, questionId, width, height, this);
	}

	public void getCommonQAList(String lookUserId, int width, int height) {
		mModel.getCommonQAList(lookUserId, width, height, this);
	}

	public void getUserQuestion(String lookUserId) {
		mModel.getUserQuestion(lookUserId, this);
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		// When the base class returns true, no view method is called for any tag.
		if (super.onSuccess(tag, object)) {
		} else {
			BaseResponse r = (BaseResponse) object;
			switch (r.getErrorCode()) {
			case -31:
				if ("/qa/getCommonQAList.gg".equals(tag)) {
					mView.onCommonQAListNotFound();
				}
				break;
			case -36:
				// Code -36 ends random-question paging whatever the tag is.
				mView.onGetRamdonQAEnd();
				break;
			default:
				if ("/qa/getMeQAList.gg".equals(tag)) {
					if (object instanceof GetMeQAListResponse) {
						GetMeQAListResponse response = (GetMeQAListResponse) object;
						// Replaces the server's count with the one in the cached UserView, so the
						// cache must already be set, for example by SpacePresenter's own-profile
						// fetch.
						response.setUserQACount(MyApplication.getInstance()
								.getUserView().getUserQACount());
						mView.refresh(response);
					}
				} else if ("/qa/getRandomQuestion.gg".equals(tag)) {
					if (object instanceof GetRandomQuestionResponse) {
						GetRandomQuestionResponse response = (GetRandomQuestionResponse) object;
						mView.refreshOGetRamdonQA(response.getQaView());
					}
				} else if ("/qa/getCommonQAList.gg".equals(tag)) {
					if (object instanceof GetCommonQAListResponse) {
						GetCommonQAListResponse response = (GetCommonQAListResponse) object;
						mView.refreshOnGetCommonQAList(response
								.getCommonQAList());
					}
				} else if ("/qa/getQAById.gg".equals(tag)) {
					if (object instanceof GetQAByIdResponse) {
						GetQAByIdResponse response = (GetQAByIdResponse) object;
						mView.refreshOnGetQaById(response);
					}
				} else if ("/qa/getUserQuestion.gg".equals(tag)) {
					if (object instanceof GetUserQuestionResponse) {
						GetUserQuestionResponse response = (GetUserQuestionResponse) object;
						mView.refreshOnGetUserQuestion(response.getQaView());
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
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		// 500, 502 and other codes are handled the same way, except that getUserQuestion gets
		// onGetUserQuestionServerError only for 500 or 502 and onGetUserQuestionError for any
		// other code.
		switch (errorCode) {
		case 500:
		case 502:
			if ("/qa/getMeQAList.gg".equals(url)) {
				mView.onGetQAListServerError();
			} else if ("/qa/getRandomQuestion.gg".equals(url)) {
				mView.onGetRamdonQAServerError();
			} else if ("/qa/getUserQuestion.gg".equals(url)) {
				mView.onGetUserQuestionServerError();
			}
			break;
		default:
			if ("/qa/getMeQAList.gg".equals(url)) {
				mView.onGetQAListServerError();
			} else if ("/qa/getRandomQuestion.gg".equals(url)) {
				mView.onGetRamdonQAServerError();
			} else if ("/qa/getUserQuestion.gg".equals(url)) {
				mView.onGetUserQuestionError();
			}
			break;
		}
		LogUtil.i(TAG, "onFailure errorCode=" + errorCode + " errorMsg="
				+ errorMsg);
		return true;
	}

}
