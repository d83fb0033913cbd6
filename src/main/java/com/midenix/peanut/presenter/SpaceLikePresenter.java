package com.midenix.peanut.presenter;

import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetCollectMeResponse;
import com.midenix.peanut.model.response.GetCollectNumResponse;
import com.midenix.peanut.model.response.GetMeCollectResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISpaceLikeView;
import com.midenix.peanut.view.fragmentimpl.SpacelikeFragment;

public class SpaceLikePresenter extends Presenter {
	private ISpaceLikeView mView;
	private ISpaceModel mModel;
	/**
	 * Set only by the second constructor, and read only for the collect-count result.
	 */
	SpacelikeFragment.ICallback mCallbackView;

	public SpaceLikePresenter(ISpaceLikeView mView) {
		super();
		this.mModel = new SpaceModelImpl();
		this.mView = mView;
	}

	/**
	 * Leaves mModel and mView unset, so an instance built this way fits getCollectNum, whose
	 * result goes to mCallbackView.
	 */
	public SpaceLikePresenter(SpacelikeFragment.ICallback iCallback2) {
		this.mCallbackView = iCallback2;
	}

	public void getMeCollect(int page, int size) {
		this.mModel.getMeCollect(page, size, this);
		LogUtil.e(TAG, "---getMeCollect----page->" + page);
	}

	public void getCollectMe(int page, int size) {
		LogUtil.e(TAG, "---getCollectMe----page->" + page);
		this.mModel.getCollectMe(page, size, this);
	}

	public void getCollectNum(int myFav) {
		// The result comes back to onSuccess under the "/msg/getCollectNum.gg" tag.
		NetworkDataApi.getInstance().getCollectNum(myFav, this);
	}

	public void cancleLike(String collectId, String targetUserId) {
		this.mModel.cancelCollect(collectId, targetUserId, this);
	}

	public void like(String targetUserId) {
		this.mModel.collect(targetUserId, this);
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		if (super.onSuccess(tag, object)) {
			return true;
		}

		BaseResponse baseResponse = (BaseResponse) object;
		// A listed code from a path that doesn't match is dropped: for example, -33 from
		// getMeCollect neither refreshes the list nor notifies the view.
		switch (baseResponse.getErrorCode()) {
		case -33:// 已经喜欢
			if ("/space/collect.gg".equals(tag)) {
				mView.onCollectedAready();
			}
			break;
		case -27: // -27 我喜欢的列表为空
			if ("/space/getMeCollect.gg".equals(tag)) {
				mView.onGetMeCollectNULL();
			}
			break;
		case -26: // 喜欢我的.........
			if ("/space/getCollectMe.gg".equals(tag)) {
				mView.onGetCollectMeNULL();
			}
			break;
		default:
			// When the object is not the expected response type, the view hears nothing for that
			// request.
			if ("/space/getMeCollect.gg".equals(tag)) {// "我喜欢的"列表
				if (object instanceof GetMeCollectResponse) {// 解析出错
					GetMeCollectResponse response = (GetMeCollectResponse) object;
					mView.refreshMeCollect(response.getUserViewList());
				}
			} else if ("/space/getCollectMe.gg".equals(tag)) { // 喜欢我的
				if (object instanceof GetCollectMeResponse) {// 解析出错
					GetCollectMeResponse response = (GetCollectMeResponse) object;
					mView.refreshCollectMe(response.getUserViewList());
				}
			} else if ("/space/cancelCollect.gg".equals(tag)) { // 取消喜欢
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					// Only status 1 counts as success; any other value reports failure.
					if (response.getStatus() == 1) {// 取消成功
						mView.onCancleCollectSuccess();
					} else {// 取消失败
						mView.onCancleCollectFail();
					}
				}
			} else if ("/space/collect.gg".equals(tag)) { // 收藏..
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {// 收藏成功
						mView.onCollectSuccess();
					} else {// 收藏失败
						mView.onCollectFail();
					}
				}
			} else if ("/msg/getCollectNum.gg".equals(tag)) {
				if (object instanceof GetCollectNumResponse) {// 解析出错
					GetCollectNumResponse response = (GetCollectNumResponse) object;
					// Goes to mCallbackView rather than mView, because only the callback
					// constructor fills this field.
					mCallbackView.onGetCollectNum(response.getTotal());
				}
			} else {
				LogUtil.i(TAG, "the tag is not expected");
			}

		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		// Only errorCode 500 on the two list paths reaches the view. All other failures, including
		// like and cancel, are only logged.
		switch (errorCode) {
		case 500:
			if ("/space/getCollectMe.gg".equals(url)) {
				mView.onGetCollectMeServerError();
			} else if ("/space/getMeCollect.gg".equals(url)) {
				mView.onGetMeCollectServerError();
			}
			break;
		default:
			break;
		}
		LogUtil.i(TAG, "onFailure errorCode=" + errorCode + " errorMsg="
				+ errorMsg);
		return true;
	}

}
