/*
 * Requests a user's medal list through NetworkDataApi and passes the whole response to
 * ISpaceMedalView. The view is told of failure when the request fails or when the result is not a
 * GetMedalListResponse.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISpaceMedalView;

public class SpaceMedalPresenter extends Presenter {
	private ISpaceMedalView mView;
	private ISpaceModel mModel;
	

	public SpaceMedalPresenter(ISpaceMedalView view) {
		super();
		this.mModel = new SpaceModelImpl();
		this.mView = view;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		// Only the medal-list path notifies the view; failures on other urls are only logged.
		if ("/space/getMedalList.gg".equals(url)) {
			mView.onGetMedalListFail();
		} else if ("/space/getMeCollect.gg".equals(url)) {
		}
		LogUtil.i(TAG, "onFailure errorCode=" + errorCode + " errorMsg="
				+ errorMsg);
		return true;
	}

	public void getMedalList(String targetUserId) {
		NetworkDataApi.getInstance().getMedalList(targetUserId, this);
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		// The base Presenter gets the first chance to handle the response.
		if (super.onSuccess(tag, object)) {
			return true;
		}
		if ("/space/getMedalList.gg".equals(tag)) {
			if (object instanceof GetMedalListResponse) {// 解析正确
				GetMedalListResponse response = (GetMedalListResponse) object;
				// Passes the whole response object rather than just a list, so the view reads
				// whatever fields it needs.
				mView.refreshGetMedalList(response);
			} else {
				mView.onGetMedalListFail();
			}
		} else {
			LogUtil.i(TAG, "the tag is not expected");
		}
		return true;
	}

}
