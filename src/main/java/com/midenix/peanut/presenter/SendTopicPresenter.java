/*
 * Publishes text or photo topics and loads the theme list for an ISendTopicView. Requests go
 * through TopicModelImpl with this presenter as the callback. Each reply first closes the progress
 * dialog, then is routed by error code and only then by API path. A theme list already held by
 * MyApplication is reused, so no network call is made when one is present.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISendTopicView;

import java.util.List;

public class SendTopicPresenter extends Presenter {
	private ITopicModel mModel;
	ISendTopicView mView;
	public SendTopicPresenter(ISendTopicView view) {
		mModel = new TopicModelImpl();
		mView = view;
	}

	public void sendTopic(String themeId, String content) {
		LogUtil.i(TAG, " 发送纯 文话题");
		mModel.sendTopic(themeId, content, this);
	}

	public void sendPhotoTopic(String themeId, String content,
			List<String> list) {
		LogUtil.i(TAG, " 发送带图话题");
		mModel.sendTopicWithPhotos(themeId, content, list, this);
	}

	public void getBbsTheme() {
		List<BbsTheme> bbsThemes = MyApplication.getInstance()
				.getBbsThemes();
		// Only a null cache triggers a fetch. The fetched list arrives under the getBbsTheme path
		// and is only shown; it is not stored back into MyApplication here.
		if (bbsThemes == null) {
			mModel.getBbsTheme(this);
		} else {
			mView.refreshListView(bbsThemes);
		}
	}

	@Override
	public boolean onSuccess(String apiName, Object response) {
		// The dialog closes before the base handler runs, so it also closes when the base handler
		// takes the response.
		DialogUtils.closeProgressFragment();
		if (!super.onSuccess(apiName, response)) {
			// The cast is unchecked: every response that reaches this point must be a
			// BaseResponse.
			BaseResponse baseResponse = (BaseResponse) response;
			// These codes are checked before the path, so a theme fetch that returns -23 also ends
			// in onSendTopicFail.
			switch (baseResponse.getErrorCode()) {
			case -23:
				mView.onSendTopicFail();
				break;
			case -35:
				mView.onSendTopicDenil();// 敏感词
				break;
			default:
				if ("/bbs/sendTopic.gg".equals(apiName)) {// 发送纯文字话题
					
					if (response instanceof CommonResponse) {
						CommonResponse commonResponse = (CommonResponse) response;
						// When this check returns false, status 1 means success and any other
						// status means failure. The one-argument check below is separate, so both
						// can call the view for one response.
						if (!IntentUtils.actionIntercept(
								commonResponse.getErrorCode(),
								5)) {
							int status = commonResponse.getStatus();
							if (status == 1) {// 发送话题成功
								mView.onSendTopicSuccess();
							} else {
								mView.onSendTopicFail();
							}
						}
						if (IntentUtils.actionIntercept(
								commonResponse.getErrorCode())) {
							mView.onSendTopicFail();
						}
					}

				} else if ("/bbs/sendPhotoTopic.gg".equals(apiName)) {// 发送带图话题
					// Same status and intercept handling as the text-only branch.
					if (response instanceof CommonResponse) {
						CommonResponse commonResponse = (CommonResponse) response;
						if (!IntentUtils.actionIntercept(
								commonResponse.getErrorCode(),
								5)) {
							int status = commonResponse.getStatus();
							if (status == 1) {// 发送话题成功
								mView.onSendTopicSuccess();
							} else {
								mView.onSendTopicFail();
							}
						}
						if (IntentUtils.actionIntercept(
								commonResponse.getErrorCode())) {
							mView.onSendTopicFail();
						}
					}
				} else if ("/bbs/getBbsTheme.gg".equals(apiName)) {// 获取话题
					if (response instanceof GetBbsThemeResponse) {
						GetBbsThemeResponse getBbsThemeResponse = (GetBbsThemeResponse) response;
						mView.refreshListView(getBbsThemeResponse
								.getThemeList());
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
	public boolean onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		// Only the two send paths notify the view; a failed theme fetch just closes the dialog.
		DialogUtils.closeProgressFragment();
		if ("/bbs/sendPhotoTopic.gg".equals(apiName)) {// 发送带图话题
			mView.onSendTopicServerError();
		} else if ("/bbs/sendTopic.gg".equals(apiName)) {// 发送纯文字话题
			mView.onSendTopicServerError();
		}
		return true;
	}

}
