/*
 * Signs up a new user through the simplified flow. getStep0Data fetches a Step0Reponse holding a
 * password and province and city ids, and Sigin reuses that password in a SimpleSiginRequest with
 * the nickname, sex, birthday and third-party id. When registration succeeds, the userId and token
 * are recorded, the user is inserted through the content resolver, the token is saved in
 * preferences, the app logs in to the chat server, and WelecomPrestener loads the user view and
 * term data. The view moves to the index screen once the chat login succeeds.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.impl.FullInfoModelImpl;
import com.midenix.peanut.model.request.SimpleSiginRequest;
import com.midenix.peanut.model.response.SimpleSiginReponse;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IFullInfoView;
import com.midenix.peanut.view.activityimpl.FullInfoActivity;

public class FullInfoPresenter extends Presenter {

	private IFullInfoView mView;
	private FullInfoModelImpl mModel;
	/**
	 * Holds the step0 reply. Sigin needs it for the password, so step0 must finish before a
	 * sign-in request can be sent.
	 */
	private Step0Reponse reponse;
	private WelecomPrestener welecomPrestener;
	
	public FullInfoPresenter(IFullInfoView mView) {
		this.mView = mView;
		mModel = new FullInfoModelImpl();
		welecomPrestener = new WelecomPrestener(null);
	}

	public void getStep0Data(){
		if(mModel != null)
			mModel.getStep0Data(this);
	}
	
	public void Sigin(String nick , int sex , String birthday , String uid){
		if(mModel != null){
			SimpleSiginRequest requst = new SimpleSiginRequest();
			// If step0 has not arrived yet, step0 is fetched instead of signing in, and Sigin has
			// to be called again once refreshUI has run.
			if(reponse != null){
				requst.setNickName(nick);
				requst.setBirthday(birthday);
				requst.setSex(sex);
				requst.setPassword(reponse.getPassword());
				requst.setThirdPartyId(uid);
				
				MyApplication.getInstance().getUser_2().setSex(sex);
				MyApplication.getInstance().getUser_2().setNickname(nick);
				mModel.simpleSigin(requst, this);
			}else{
				getStep0Data();
			}
		}
	}
	
	@Override
	public boolean onStart(String tag) {
		// The view must be a FullInfoActivity, because it is cast to reach its fragment manager.
		DialogUtils.showProgressFragment(null, ((FullInfoActivity)mView).getSupportFragmentManager());
		return super.onStart(tag);
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		if(!super.onSuccess(tag, object)){
			
			// The dialog is closed only when the base Presenter does not handle the success;
			// onFailure always closes it.
			DialogUtils.closeProgressFragment();
			
			if(tag.equals("/user/step0.gg")){
				if(object instanceof Step0Reponse){
					reponse = (Step0Reponse) object;
					// The step0 password and region ids are copied to the shared user so that the
					// later insertUser saves them.
					MyApplication.getInstance().getUser_2().setPassword(reponse.getPassword());
					MyApplication.getInstance().getUser_2().setProvinceId(reponse.getProvinceId());
					MyApplication.getInstance().getUser_2().setCityId(reponse.getCityId());
					if(mView != null){
						mView.refreshUI(reponse);
					}
				}
			}else if(tag.equals("/user/registerV2.gg")){
				if(object instanceof SimpleSiginReponse){
					// This local variable hides the step0 field of the same name, so the field is
					// left unchanged.
					SimpleSiginReponse reponse = (SimpleSiginReponse) object;
					// An error code of 0 is treated as success; any other code only shows a toast.
					if(reponse.getErrorCode() == 0){
					
						LogUtil.i(TAG, "register success, userId=" + reponse.getUserId());
						
						MyApplication.getInstance().getUser_2().setUserId(reponse.getUserId());
						MyApplication.getInstance().getUser_2().setToken(reponse.getToken());
						
						// The mobile number is cleared because this sign-up does not use a phone
						// number; the login time is stamped before the user row is inserted.
						MyApplication.getInstance().getUser_2().setMobileNo(null);
						MyApplication.getInstance().getUser_2().setLoginTime(System.currentTimeMillis());
						ContentResolver contentResoloverResolver = MyApplication.getInstance().getContentResolver();
						PeanutContract.UserEntry.insertUser(contentResoloverResolver, MyApplication
								.getInstance().getUser_2());
						PreferenceUtil.getInstance().setUserToken(reponse.getToken());
						
						// The login is started after the user row and token are saved, and the
						// WelecomPrestener requests run without waiting for it.
						loginHxServer();
						
						welecomPrestener.getUserView();
						welecomPrestener.getUserTerm();
					}else{
						UIUtils.showToastSafe("注册失败");
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		DialogUtils.closeProgressFragment();
		return super.onFailure(url, t, errorCode, errorMsg);
	}
	
	private void loginHxServer() {
		String userName = MyApplication.getInstance().getUser_2().getUserId();
		String pwd = "<hx-password>";
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "login hx server success");
				// 设置每次进来只加载一个
				EMChatOptions emChatOptions = new EMChatOptions();
				emChatOptions.setNumberOfMessagesLoaded(1);
				EMChatManager.getInstance().setChatOptions(emChatOptions);
				try {
					EMChatManager.getInstance().loadAllConversations();
					LogUtil.i(TAG, "load all conversation success!!");
				} catch (Exception e) {
					LogUtil.i(TAG, "load all conversation failure");
				}
				// The screen moves to the index only after a successful login; onError only shows
				// a toast.
				mView.moveToIndex();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				LogUtil.i(TAG, "onError" + code + message);
				UIUtils.showToastSafe("登录失败");
			}

		});
	}
}
