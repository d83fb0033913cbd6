/*
 * Uploads a photo note through XutilUpLoadManager and reports the result to an ISelectPictureView.
 * The presenter is the callback, and onSuccess or onFailure turn the outcome into view calls.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.net.XutilUpLoadManager;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISelectPictureView;

public class SelectPicturePresenter extends Presenter {
	private ISelectPictureView mView;
	public SelectPicturePresenter(ISelectPictureView view) {
		mView = view;
	}

	public void sendPhotoNotes() {
		XutilUpLoadManager.sendPhotoNotes("",1, this);
	}

	@Override
	public boolean onSuccess(String apiName, Object response) {
		LogUtil.i(TAG, "onSuccess tag=" + apiName + "  object=" + response);
		if (!super.onSuccess(apiName, response)) {
			if ("/recommend/sendPhotoNotes.gg".equals(apiName)) {//发送一张图片
				
				mView.onUploadPictureSuccess();
				
			} else {
				LogUtil.i(TAG, "the tag is not expected");
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// The default case reports failure for any error number. For 500, failure is reported only
		// when the path is the photo upload.
		switch (errorNo) {
			case 500:
				if ("/recommend/sendPhotoNotes.gg".equals(apiName)) {//发送一张图片
					
					mView.onUploadPictureFail();
				}
				break;
			default:
				mView.onUploadPictureFail();
				break;
		}
		LogUtil.i(TAG, "onFailure errorCode=" + errorNo + " errorMsg=" + strMsg);
		return true;
	}
}
