/*
 * Checks and publishes a trend post made of text and/or images from Constants.mSelectedImage, with
 * a progress dialog the user cannot cancel while the request runs. onStart opens the dialog, and
 * onSuccess and onFailure close it and turn the result into view calls. The model sends the
 * request with this presenter as the callback.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.impl.SendTrendModelImpl;
import com.midenix.peanut.model.response.SendNotesResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISendTrendView;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;

public class SendTrendPresenter extends Presenter {
	
	private ISendTrendView mView;//发动态
	private SendTrendModelImpl mModel;
	
	public SendTrendPresenter(ISendTrendView view) {
		mModel =new SendTrendModelImpl();
		this.mView=view;
	}
	//发朋友圈
	public void sendTrend(int recommendOrNere){
		// Emoji are filtered out before trimming. For example, text of only spaces plus one
		// selected image becomes "" and is still sent, because the post is refused only when the
		// text is empty and no image is selected.
		String trend = StringUtil.emojiFilte(mView.getTrend()).trim();
		if(StringUtil.isEmpty(trend)&&Constants.mSelectedImage.size() == 0){
			showToast("请填写动态");
		}else{
            mModel.sendTrend(trend, recommendOrNere, this);
            // The view is told the send has started only after the request has been handed to the
            // model.
            mView.startSend();
		}
	}

	@Override
	public boolean onStart(String apiName) {
		// The view must be a SendTrendActivity, since its fragment manager hosts the dialog; any
		// other ISendTrendView fails this cast.
		DialogUtils.showProgressFragment(null, ((SendTrendActivity)mView).getSupportFragmentManager()).setCancelable(false);
		if (!super.onStart(apiName)) {
			LogUtil.i(apiName, "onstart");
		}
		return true;
	}
	
	@Override
	public boolean onLoading(String apiName, long total, long current,
			boolean isUploading) {
		if (!super.onLoading(apiName, total, current, isUploading)) {
			LogUtil.i(apiName, "onLoading total =" + total+ "::current ="+current+" :: isUploading=" + isUploading);
		}
		return true;
	}
	
	@Override
	public boolean onSuccess(String apiName, Object response) {
		DialogUtils.closeProgressFragment();
		if (!super.onSuccess(apiName, response)) {
			if("/recommend/sendNotes.gg".equals(apiName) || "/recommend/sendPhotoNotes.gg".equals(apiName)){
				if(response instanceof SendNotesResponse){
					SendNotesResponse sendNotesResponse= (SendNotesResponse) response;
					// Codes -17, -10, -11 and -15 each show the server's own message. Otherwise a
					// non-empty note counts as success. The one-argument check below can still add
					// onSendTrendFail.
					if(!IntentUtils.actionIntercept(sendNotesResponse.getErrorCode(),3)){
						if (sendNotesResponse.getErrorCode() == -17) {
							mView.showToast(sendNotesResponse.getErrorMsg());
						}else if (sendNotesResponse.getErrorCode() == -10) {
							mView.showToast(sendNotesResponse.getErrorMsg());
						}else if (sendNotesResponse.getErrorCode() == -11) {
							mView.showToast(sendNotesResponse.getErrorMsg());
						}else if (sendNotesResponse.getErrorCode() == -15) {
							mView.showToast(sendNotesResponse.getErrorMsg());
						}else if (!StringUtil.isEmpty(sendNotesResponse.getNote())) {//发送成功
							showToast("发送成功");
							mView.onSendTrendSuccess();
						}else {//failed
							mView.onSendTrendFail();
						}
					}
					if (IntentUtils.actionIntercept(sendNotesResponse.getErrorCode())) {
						mView.onSendTrendFail();
					}	
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		DialogUtils.closeProgressFragment();
		if (!super.onFailure(apiName, t, errorNo, strMsg)) {
			// The 1002 toast appears only when the base handler did not take the failure. The
			// send-path failure callback below runs either way.
			if (errorNo == 1002) {
				mView.showToast("上传的文件找不到");
			} 
		}
		if("/recommend/sendNotes.gg".equals(apiName) || "/recommend/sendPhotoNotes.gg".equals(apiName)){
			mView.onSendTrendFail();
		}
		return true;
	}
	
}
