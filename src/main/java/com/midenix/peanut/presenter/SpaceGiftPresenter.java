/*
 * Fetches a user's sent or received gift lists through NetworkDataApi, with this presenter as the
 * callback, and routes each result to ISpaceGiftView. onSuccess first lets the base Presenter
 * handle the response, then turns error codes -43 and -44 into empty-list notices, and otherwise
 * dispatches on the request path tag. For received gifts, equal entries are merged into one whose
 * giftNum is raised, and the result is sorted by count before both lists go to the view. onFailure
 * reports a failure for whichever of the two paths failed.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.model.response.GetUserSendGiftListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceGiftView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpaceGiftPresenter extends Presenter {
	private ISpaceGiftView mView;

	public SpaceGiftPresenter(ISpaceGiftView mView) {
		super();
		this.mView = mView;
	}

	public void getUserSendGiftList() {
		// Both size arguments are 80 dp converted to pixels for the current screen.
		NetworkDataApi.getInstance().getUserSendGiftList(UIUtils.dip2px(80),
				UIUtils.dip2px(80), this);
	}

	public void getUserReceiveGiftList(String seeUserId) {
		NetworkDataApi.getInstance().getUserReceiveGiftList(seeUserId,
				UIUtils.dip2px(80), UIUtils.dip2px(80), this);
	}


	@Override
	public boolean onSuccess(String tag, Object object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		// When the base class has handled the response, stop here; the cast below relies on object
		// being a BaseResponse.
		if (super.onSuccess(tag, object)) {
			return true;
		}
		
		BaseResponse baseResponse = (BaseResponse) object;
		// Error codes are checked before the tag, so -43 or -44 reaches the empty-list callbacks
		// whichever request produced it.
		switch (baseResponse.getErrorCode()) {
		case -43:// -43用户未送出礼物
			mView.onSendedGiftListNull();
			break;
		case -44:// -44用户未收到经礼物
			mView.onReceivedGiftListNull();
			break;
		default:
			// "/space/getUserReceiveGiftList.gg"收到的礼物(请求）
			if ("/space/getUserReceiveGiftList.gg".equals(tag)) {
				if (object instanceof GetUserReceiveGiftListResponse) {// 解析出错
					GetUserReceiveGiftListResponse response = (GetUserReceiveGiftListResponse) object;
					List<UserReceiveGiftView> originList = response.getUserReceiveGiftViewList();
					// A null or empty list is passed through unchanged as both list arguments,
					// with a count of 0.
					if (originList == null || originList.size() <= 0) {
						mView.refreshUserReceiveGiftView(originList, originList, 0);
					} else {
						List<UserReceiveGiftView> recreatedList = new ArrayList<UserReceiveGiftView>();
						//筛选出相同的view(通过equals检查)，并把giftNum设置大
						for (UserReceiveGiftView userReceiveGiftView : originList) {
							// contains and indexOf use equals, so each entry costs a linear scan.
							// The kept object is also an element of originList, so that list sees
							// the raised count too. Example: three equal entries, the first with
							// giftNum 1, leave one entry with giftNum 3.
							if (recreatedList.contains(userReceiveGiftView)) {// 如果里面已经有相同的，就只让giftNum+1
								UserReceiveGiftView receivedGiftInRecreatedList = recreatedList.get(recreatedList.indexOf(userReceiveGiftView));
								int num = receivedGiftInRecreatedList.getGiftNum();
								receivedGiftInRecreatedList.setGiftNum(++num);
							} else {
								recreatedList.add(userReceiveGiftView);
							}
						}
						// Sorts by giftNum from highest to lowest, so counts [1,3,2] become
						// [3,2,1]. Collections.sort is stable, so equal counts keep their
						// first-seen order.
						Collections.sort(recreatedList, new Comparator<UserReceiveGiftView>() {
							@Override
							public int compare(UserReceiveGiftView lhs, UserReceiveGiftView rhs) {
								// 对筛选后的对象集合进行排序
								return lhs.getGiftNum() > rhs.getGiftNum() ? -1 : lhs.getGiftNum() == rhs.getGiftNum() ? 0 : 1;
							}
						});
						// The third argument is the number of raw entries before merging.
						mView.refreshUserReceiveGiftView(originList, recreatedList, originList.size());
					}
				} else {
					mView.onGetUserReceiveGiftViewFail();
				}
			} else if ("/space/getUserSendGiftList.gg".equals(tag)) {
				if (object instanceof GetUserSendGiftListResponse) {// 解析出错
					GetUserSendGiftListResponse response = (GetUserSendGiftListResponse) object;
					mView.refreshUserSendGiftView(response.getUserSendGiftViewList());
				} else {
					mView.onGetUserSendGiftViewFail();
				}
			} else {
				LogUtil.i(TAG, "the tag is not expected");
			}
			break;
		}

		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
		// The url carries the same path string as the success tag. Failures on any other url are
		// only logged.
		if ("/space/getUserReceiveGiftList.gg".equals(url)) {
			mView.onGetUserReceiveGiftViewFail();
		} else if ("/space/getUserSendGiftList.gg".equals(url)) {
			mView.onGetUserSendGiftViewFail();
		}
		LogUtil.i(TAG, "onFailure errorCode=" + errorCode + " errorMsg="
				+ errorMsg);
		return true;
	}

}
