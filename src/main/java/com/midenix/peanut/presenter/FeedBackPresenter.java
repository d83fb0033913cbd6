/*
 * Sends feedback text as a chat message through HXHelper.sendText to a fixed recipient id with a
 * fixed display name and avatar. The view learns the result from the EMCallBack. onSuccess also
 * handles a /msg/sendMsg.gg response: a non-null message id counts as success.
 */
package com.midenix.peanut.presenter;

import com.easemob.EMCallBack;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.util.HXHelper;
import com.midenix.peanut.view.IFeedBackView;

public class FeedBackPresenter extends Presenter {
	public static final String  TAG = FeedBackPresenter.class.getSimpleName();
	private IFeedBackView mView;

	public FeedBackPresenter(IFeedBackView mView) {
		super();
		this.mView = mView;
	}

	public void sendMsg(String msg){
		// The result reaches the view only through this callback; onSuccess below handles
		// responses tagged /msg/sendMsg.gg separately.
		HXHelper.sendText(msg, "4119", "管理员", "http://cdn.example//square//photo//80//2015//6//12//1288c1b9d8474d32aa6eb0e6c022f2f1.jpg", new EMCallBack() {
			
			@Override
			public void onSuccess() {
				mView.onSendMsgSuccess();
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String message) {
				mView.onSendMsgFailed();
			}
		});
	}
	

	@Override
	public boolean onStart(String tag) {
		// Returns false here, unlike the other presenters, which return true from onStart.
		return false;
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		if (!super.onSuccess(tag, object)) {
			if(tag == "/msg/sendMsg.gg"){
				if(object instanceof SendMsgResponse){
					SendMsgResponse response = (SendMsgResponse) object;
					if(response.getMsgId() != null){
						mView.onSendMsgSuccess();
					}else{
						mView.onSendMsgFailed();
					}
					
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		// The view is told about the failure first, and then the base Presenter's result is
		// returned.
		mView.onSendMsgFailed();
		return super.onFailure(url, t, errorCode, errorMsg);
	}
	
}
