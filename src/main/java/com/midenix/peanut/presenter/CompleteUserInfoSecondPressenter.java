/*
 * Handles the second profile-completion step and the login that follows. completeUserInfo adds the
 * activity's longitude and latitude to the view's request and sends it to the model. When the save
 * succeeds, the presenter logs in to the chat server through EMChatManager, writes the shared user
 * through the content resolver, and calls the helper WelecomPrestener for the user view and term
 * data. The finish button is re-enabled each time the save or the login fails, so the user can try
 * again.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ICompleteUserInfoSecondModel;
import com.midenix.peanut.model.impl.CompleteUserInfoSecondModeImpl;
import com.midenix.peanut.model.request.CompleteUserInfoRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ICompleteUserInfoSecondView;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoSecondActivity;

public class CompleteUserInfoSecondPressenter extends Presenter {
	private ICompleteUserInfoSecondView mView;
	private ICompleteUserInfoSecondModel mModel;
	/**
	 * Built with a null view, so it is only used to make its own requests; nothing is shown
	 * through it.
	 */
	private WelecomPrestener welecomPrestener;

	public CompleteUserInfoSecondPressenter(
			ICompleteUserInfoSecondView mView) {
		super();
		this.mView = mView;
		mModel = new CompleteUserInfoSecondModeImpl();
		welecomPrestener = new WelecomPrestener(null);
	}

	public void completeUserInfo() {
		CompleteUserInfoRequest mRequest = mView.getUserInfo();
		if (null != mRequest) {
			// The view must be a CompleteUserInfoSecondActivity, because the coordinates are read
			// through that cast.
			mRequest.setLongitude(((CompleteUserInfoSecondActivity)mView).getLongitude());
			mRequest.setLatitude(((CompleteUserInfoSecondActivity)mView).getLatitude());
			mModel.CompleteUserInfo(mRequest, CompleteUserInfoSecondPressenter.this);	
		} else {
			// A null request from the view means a required field is empty, and nothing is sent.
			mView.showToast("用户资料项必须填");
		}
	}

	@Override
	public boolean onStart(String tag) {
		// The progress dialog is shown only for the perfectInfo request. onSuccess and onFailure
		// still call closeProgressFragment for every tag.
		if (tag == "/user/perfectInfo.gg") {
			DialogUtils
					.showProgressFragment(
							null,
							((CompleteUserInfoSecondActivity) mView)
									.getSupportFragmentManager());
		}
		return true;
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		DialogUtils.closeProgressFragment();
		if (!super.onSuccess(tag, object)) {
			if (tag == "/user/perfectInfo.gg") {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {
						// The chat login runs on its own callback. The local database write and
						// the WelecomPrestener requests below go ahead without waiting for it.
						loginHxServer();

						ContentResolver contentResoloverResolver = MyApplication
								.getInstance().getContentResolver();
						PeanutContract.UserEntry.UpdateUserInfoSecond(
								contentResoloverResolver, MyApplication
										.getInstance().getUser_2());

						welecomPrestener.getUserView();
						welecomPrestener.getUserTerm();
					} else {
						mView.showToast("保存资料失败");
						// 重新恢复完成按钮可点击
						mView.setComBtnClickable();
					}
				}
			} else if (tag == "/recommend/sendPhotoNotes.gg") {
				// After the photo notes are sent, the shared selected-image list is cleared so
				// those images are not sent again, and the user view is fetched again.
				Constants.mSelectedImage.clear();
				welecomPrestener.getUserView();
			}
		}
		return true;
	}

	/**
	 * Logs in to the chat server with the shared user's userId as the account name. The view moves
	 * on only after the login succeeds; if it fails, a toast is shown and the finish button is
	 * enabled again.
	 */
	private void loginHxServer() {
		String userName = MyApplication.getInstance().getUser_2().getUserId();
		String pwd = "<hx-password>";
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "login hx server success");
				// 设置每次进来只加载一个
				EMChatOptions emChatOptions = new EMChatOptions();
				// Only one message is loaded for each conversation, so loadAllConversations stays
				// light.
				emChatOptions.setNumberOfMessagesLoaded(1);
				EMChatManager.getInstance().setChatOptions(emChatOptions);
				// A failure to load conversations is only logged and does not stop moveToNext.
				try {
					EMChatManager.getInstance().loadAllConversations();
					LogUtil.i(TAG, "load all conversation success!!");
				} catch (Exception e) {
					LogUtil.i(TAG, "load all conversation failure");
				}
				mView.moveToNext();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				LogUtil.i(TAG, "onError" + code + message);
				UIUtils.showToastSafe("登录失败");
				// 重新恢复完成按钮可点击
				UIUtils.runInMainThread(new Runnable() {
					@Override
					public void run() {
						mView.setComBtnClickable();
					}
				});
			}

		});
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		DialogUtils.closeProgressFragment();
		if (!super.onFailure(url, t, errorCode, errorMsg)) {
			mView.showToast(errorCode + errorMsg);
		}
		// 重新恢复完成按钮可点击
		if (mView != null) {
			mView.setComBtnClickable();
		}
		return true;
	}

	@Override
	void showToast(String msg) {
		mView.showToast(msg);
	}

}
