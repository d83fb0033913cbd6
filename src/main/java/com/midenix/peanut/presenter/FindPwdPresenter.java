/*
 * Requests a verification code to reset a password. getCode accepts a phone number only if it is
 * non-empty and exactly 11 characters long, then asks the model for the code. onSuccess shows the
 * server's message when the error code is -992, moves to the next screen when the status is 1, and
 * otherwise shows a generic toast.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.impl.FindPwdModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IFindPwdView;

public class FindPwdPresenter extends Presenter {

	private IFindPwdView mView;
	private FindPwdModelImpl mModel;
	public FindPwdPresenter(IFindPwdView mView) {
		this.mView = mView;
		mModel = new FindPwdModelImpl();
	}

	public void getCode(){
		// Returns without doing anything if the view or the model is missing.
		if(mView == null || mModel == null)
			return;
		String phone = mView.getPhone();
		// Only the length is checked, so "12345678901" passes and "1234567890" is rejected.
		if(!StringUtil.isEmpty(phone) && phone.length() == 11){
			mModel.getCodeForResetPwd(phone, this);
		}else{
			mView.showToast("电话号码格式不正确");
		}
	}
	
	@Override
	public boolean onStart(String tag) {
		if(!super.onStart(tag)){
			
		}
		return true;
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		if(!super.onSuccess(tag, object)){
			if(tag.equals("/user/backPasswordValidate.gg") && object != null){
				// The object is cast to CommonResponse without an instanceof check; only a null
				// object is skipped.
				CommonResponse response = (CommonResponse) object;
				if(response.getErrorCode() == -992){
					mView.showToast(response.getErrorMsg());
				}else{
					if(response.getStatus() == 1){
						mView.goNext();
					}else{
					mView.showToast("获取验证码失败");
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		return super.onFailure(url, t, errorCode, errorMsg);
	}

	
	
}
