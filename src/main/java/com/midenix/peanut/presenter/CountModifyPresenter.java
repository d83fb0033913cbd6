/*
 * Changes the account password. updatePassword keeps the new password and sends the old and new
 * values to the model. onSuccess reads the response's error code: -2 means the old password was
 * wrong. Otherwise status 1 counts as success, and the new password is then stored on the shared
 * user and saved in the database on a background pool thread.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ICountModifyView;

public class CountModifyPresenter extends Presenter {

	private ICountModifyView mView;
    private ISpaceModel mModel;
    /**
     * Kept here so the background task in onSuccess can save the same password that was sent.
     */
    private String mNewPassword ;
	public CountModifyPresenter(ICountModifyView view) {
		mView = view ;
		mModel = new SpaceModelImpl();
	}
	
	public void updatePassword(String oldPsw , final String newPsw){
		mNewPassword = newPsw;
		mModel.updatePassword(oldPsw, newPsw, CountModifyPresenter.this);
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		LogUtil.i(TAG, "onSuccess tag="+tag+"  object="+object);
		if(!super.onSuccess(tag, object)){
			// Every response is cast to BaseResponse before its tag is checked, so a callback
			// object of any other type would throw ClassCastException.
			BaseResponse r = (BaseResponse) object;
			switch (r.getErrorCode()) {
			case -2://原始密码错误
				if("/space/updatePassword.gg".equals(tag)){
					mView.onModifyPswError();
				}
				break;

			default:
				if("/space/updatePassword.gg".equals(tag)){
					if(object instanceof CommonResponse){
						CommonResponse response = (CommonResponse) object;
						if(response.getStatus() == 1){//修改成功
							mView.onModifySuccess();
							// The database write runs on ThreadManager's long pool, after the view
							// has already been told the change worked.
							ThreadManager.getLongPool().execute(new Runnable() {
								
								@Override
								public void run() {
									MyApplication.getInstance().getUser_2().setPassword(mNewPassword);
									PeanutContract.UserEntry.UpdatePassword(UIUtils.getContentResolver(), MyApplication.getInstance().getUser_2());
								}
							});
						}else{
							mView.onModifyFail();
						}
					}
				}else{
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
		// The view is told about every failure, and the base Presenter is never consulted.
		mView.onModifyError();
		LogUtil.i(TAG, "onFailure errorCode="+errorCode+" errorMsg="+errorMsg);
		return true;
	}

}
