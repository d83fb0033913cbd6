/*
 * Drives the first profile-completion step. establishUserInfo reads the nickname and sex from the
 * view, records the sex and portrait path on the shared application user, and sends the create
 * request to the model with this presenter as its callback. A progress dialog opens in onStart and
 * closes in onSuccess or onFailure. On a status-1 reply the view moves on, the nickname is stored,
 * and nickname and sex are written through the content resolver. upload passes a non-empty file
 * path to the model.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ICompleteUserInfoOneModel;
import com.midenix.peanut.model.impl.CompleteUserInfoOneModelImpl;
import com.midenix.peanut.model.response.EstablishInfoResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ICompleteUserInfoView;
import com.midenix.peanut.view.activityimpl.CompleteUserInfoOneActivity;

public class CompleteUserInfoOnePressenter extends Presenter {
	private static final String TAG = CompleteUserInfoOnePressenter.class
			.getSimpleName();
	/**
	 * Set by establishUserInfo so onSuccess can use it later; onSuccess replaces it with the
	 * server's nickname when the user left it empty.
	 */
	private String nickName;

	private ICompleteUserInfoView mCompleteUserInfoView;
	private ICompleteUserInfoOneModel mCompleteUserInfoOneModel = new CompleteUserInfoOneModelImpl();

	public CompleteUserInfoOnePressenter(
			ICompleteUserInfoView mCompleteUserInfoView) {
		super();
		this.mCompleteUserInfoView = mCompleteUserInfoView;
	}

	/**
	 * 创建完善用户信息
	 */
	public void establishUserInfo(String path) {
		nickName = mCompleteUserInfoView.getNickName();
		int sex = mCompleteUserInfoView.getSex();
		// The view returns -1 when no sex is chosen; in that case only a toast is shown and no
		// request is sent.
		if (sex != -1) {
			
			// The sex and portrait path go onto the shared user before the request, so they stay
			// there even if the request fails.
			MyApplication.getInstance().getUser_2().setSex(sex);
			MyApplication.getInstance().getUser_2().setPortrait_path(path);
			mCompleteUserInfoOneModel.establishUserInfo(nickName, sex, path,
					this);
		} else {
			mCompleteUserInfoView.showToast("请选择性别");
		}
	}

	public void upload(String path) {
		if (!StringUtil.isEmpty(path)) {
			mCompleteUserInfoOneModel.upload(this, path);
		}else{
			mCompleteUserInfoView.showToast("上传文件路径为空");
		}
	}

	/**
	 * 重写父类的方法
	 */
	@Override
	public boolean onStart(String tag) {
		// The view is cast to CompleteUserInfoOneActivity to get its fragment manager, so this
		// presenter only works with that activity as its view.
		DialogUtils
				.showProgressFragment(
						null,
						((CompleteUserInfoOneActivity) mCompleteUserInfoView)
								.getSupportFragmentManager());
		return true;
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		DialogUtils.closeProgressFragment();
		// The response is handled here only when the base Presenter's onSuccess returns false.
		if (!super.onSuccess(tag, object)) {
			if (tag == "/user/establishInfo.gg") {
				if (object instanceof EstablishInfoResponse) {
					EstablishInfoResponse response = (EstablishInfoResponse) object;
					// Error code -9 is checked before status and shows the server's own message.
					if (response.getErrorCode() == -9) {
						mCompleteUserInfoView.showToast(response.getErrorMsg());
					} else if (response.getStatus() == 1) {
						// An empty nickname is replaced by the one the server returns, so the
						// stored user always gets the name the server used.
						if (StringUtil.isEmpty(nickName))
							nickName = response.getNickName();

						mCompleteUserInfoView.moveToNext();

						MyApplication.getInstance().getUser_2()
								.setNickname(nickName);
						MyApplication.getInstance().getUser_2()
								.setPortrait_path_state(0);

						// The database write reads the shared user, which now holds the sex set in
						// establishUserInfo and the nickname set just above.
						ContentResolver contentResoloverResolver = MyApplication
								.getInstance().getContentResolver();
						PeanutContract.UserEntry.UpdateNickNameAndSex(
								contentResoloverResolver, MyApplication
										.getInstance().getUser_2());

					} else {
						mCompleteUserInfoView.showToast("创建资料失败");
					}
				} else {
					LogUtil.i(TAG, "not expect callback object");
				}
			}

		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		DialogUtils.closeProgressFragment();
		if (!super.onFailure(url, t, errorCode, errorMsg)) {
			// The int and the String are joined as text, so errorCode 500 with "timeout" shows
			// "500timeout".
			mCompleteUserInfoView.showToast(errorCode + errorMsg);
		}
		return true;
	}

	@Override
	void showToast(String msg) {
		mCompleteUserInfoView.showToast(msg);
	}
}
