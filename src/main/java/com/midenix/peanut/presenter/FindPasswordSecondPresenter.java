/*
 * Handles the step where a forgotten password is reset. getCode asks for a verification code for
 * the view's phone number and starts the countdown at once. resetPwd checks that phone, password
 * and code are all filled in before sending them to the model. When the reset succeeds, the view
 * is asked to start an automatic login, and error code -8 shows the server's message.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.IFindPasswordSecondModel;
import com.midenix.peanut.model.impl.FindPasswordSecondModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.RegisterResponse;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IFindPasswordSecondView;

public class FindPasswordSecondPresenter extends Presenter {
	private static final String TAG = FindPasswordSecondPresenter.class
			.getSimpleName();
	private IFindPasswordSecondView mFindPasswordSecondView;
	private IFindPasswordSecondModel mFindPasswordSecondModel = new FindPasswordSecondModelImpl();

	public FindPasswordSecondPresenter(
			IFindPasswordSecondView mFindPasswordSecondView) {
		super();
		this.mFindPasswordSecondView = mFindPasswordSecondView;
	}

	/**
	 * 获取验证码
	 */
	public void getCode() {
		String phone = mFindPasswordSecondView.getPhone();
		if (!StringUtil.isEmpty(phone)) {
			mFindPasswordSecondModel.getCode(phone, this);
			// The countdown starts as soon as the request is sent, without waiting for the
			// response.
			mFindPasswordSecondView.showCountDown();
		} else {
			mFindPasswordSecondView.showToast("电话不能为空");
		}
	}

	/**
	 * 重置密码
	 */
	public void resetPwd() {
		String phone = mFindPasswordSecondView.getPhone();
		String pwd = mFindPasswordSecondView.getPwd();
		String code = mFindPasswordSecondView.getCode();

		// The checks run in the order phone, password, code, and only the first empty one gets a
		// toast. An empty phone gets no toast at all.
		if (!StringUtil.isEmpty(phone)) {
			if (!StringUtil.isEmpty(pwd)) {
				if (!StringUtil.isEmpty(code)) {
					mFindPasswordSecondModel.resetPwd(phone, pwd, code, this);
				} else {
					mFindPasswordSecondView.showToast("验证码不能空");
				}
			} else {
				mFindPasswordSecondView.showToast("密码不能空");
			}
		}
	}

	@Override
	public boolean onStart(String tag) {
		return true;
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		if (!super.onSuccess(tag, object)) {
			if (tag == "/user/validate.gg") {
				if (object instanceof RegisterResponse) {
					RegisterResponse registerResponse = (RegisterResponse) object;
					getCodeSuccess(registerResponse);
				}
			} else if (tag.equals("/user/resetPassword.gg")) {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse) object;
					if (response.getStatus() == 1) {
						mFindPasswordSecondView.startAutoLogin();
					} else if (response.getErrorCode() == -8) {
						// 请求失败状态提示,显示错误原因
						mFindPasswordSecondView.showToast(response.getErrorMsg());
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		if (!super.onFailure(url, t, errorCode, errorMsg)) {
			mFindPasswordSecondView.showToast(errorCode + errorMsg);
		}
		return true;
	}

	@Override
	void showToast(String msg) {
		mFindPasswordSecondView.showToast(msg);
	}

	private void getCodeSuccess(RegisterResponse registerResponse) {

	}
}
