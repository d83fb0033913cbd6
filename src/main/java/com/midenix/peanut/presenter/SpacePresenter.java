/*
 * Drives a user profile screen by sending requests with this presenter as the callback, either
 * through a SpaceModelImpl or the NetworkDataApi singleton. Results come back in onSuccess or
 * onFailure, keyed by the request path tag, and are passed on to ISpaceView methods. onSuccess
 * first asks the base Presenter to classify the response, then checks a few special error codes,
 * and otherwise routes by tag. The signed-in user's profile is cached in MyApplication so it can
 * be shown again without a request. Icon uploads keep their path in a field until the success
 * callback writes it to memory and the database.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetCollectNumResponse;
import com.midenix.peanut.model.response.GetCommonQAListResponse;
import com.midenix.peanut.model.response.GetMeCollectResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.HXHelper;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpacePresenter extends Presenter{

	private ISpaceView mView;
	/**
	 * Each presenter has its own model, and every mModel call reports back to this presenter
	 * through onSuccess or onFailure.
	 */
	private ISpaceModel mModel = new SpaceModelImpl();
	/**
	 * Holds the UserView from the latest successful getUserInfo response for another user, kept
	 * apart from the cached own-profile view.
	 */
	private UserView user;
	
	public SpacePresenter(ISpaceView view){
		this.mView = view;
	}

	public void getCommonQAList(String lookUserId, int width, int height) {
		mModel.getCommonQAList(lookUserId, width, height, this);
	}

	public void getMeCollect(int page, int size) {
		mModel.getMeCollect(page, size, this);
	}
	
	 public void getUserReceiveGiftList(String seeUserId) {
		 // Asks for gift images at 80dp, converted to pixels, for both width and height; the reply
		 // arrives under the /space/getUserReceiveGiftList.gg tag.
		 NetworkDataApi.getInstance().getUserReceiveGiftList(seeUserId, UIUtils.dip2px(80), UIUtils.dip2px(80), this);
	}
	 
	  public void getMedalList(String userId) {
		  NetworkDataApi.getInstance().getMedalList(userId, this);
	  }
	  
	  public void getCollectNum() {
		  // Passes 0 as the only argument; the total arrives under the /msg/getCollectNum.gg tag
		  // and goes to onGetCollectNum.
		  NetworkDataApi.getInstance().getCollectNum(0, this);
	  }

	/**
	 * For the signed-in user, the cached UserView is shown at once when present, and the network
	 * is used only when the cache is null. The getMeUserInfo reply then fills the cache. Other
	 * users are always fetched.
	 */
	public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isUserSelf) {
		if(isUserSelf){
			UserView userView = MyApplication.getInstance().getUserView();
			if(userView == null){
				mModel.getMeUserInfo(smallWidth, smallHeight, bigWidth, bigHeight,this);
			} else {
				mView.refreshUserInfo(userView);
			}
		}else{
			mModel.getUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, this);
		}
	}

	public void report(int reportType, String reportUserId,String reportNickName) {
		NetworkDataApi.getInstance().reportUser(reportType, reportUserId,reportNickName, this );
	}

	/**
	 * Unlike getUserInfo, this always fetches, even for the signed-in user; the own-profile reply
	 * then replaces the cached UserView.
	 */
	public void flashUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isUserSelf) {
		if(isUserSelf){
			mModel.getMeUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, this);
		}else{
			mModel.getUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, this);
		}
	}

	/**
	 * Set before each upload so the success branch can write the new portrait path to the cached
	 * user and the database; a later upload call replaces it.
	 */
	private String mUserIconPath;
	public void upload(String path) {
		mUserIconPath =path;
		mModel.upload(this, path);
	}

	public void sayHi(String receiveId) {
		mModel.sayHi(receiveId, this);
	}

	public void collect(String collectUserId) {
		mModel.collect(collectUserId, this);
	}

	private String userId;
	public void score(String userId, int stars) {
		this.userId = userId;
		mModel.score(userId, stars, this);
	}

	public void sendMsg(String message, String receiveId, String toAvatar,
			String toNickname) {
		// Sends through HXHelper directly instead of the model. HXHelper takes the nickname before
		// the avatar, the reverse of this method's parameter order.
		HXHelper.sendText(message, receiveId, toNickname, toAvatar);
	}

	public void updateUserSign(String sign) {
		mModel.updateUserSign(sign, this);
	}
	
	@Override
	public boolean onSuccess(String tag, Object object) {
		LogUtil.i(TAG, "onSuccess tag="+tag+"  object="+object);
		// When the base class returns true, only the two user-info requests notify the view,
		// through onGetUserInfoServerError; every other tag ends silently.
		if(super.onSuccess(tag, object)){
			if("/space/getMeUserInfo.gg".equals(tag)){
				mView.onGetUserInfoServerError();
			} else if("/space/getUserInfo.gg".equals(tag)){
				mView.onGetUserInfoServerError();
			}
		}else{
			BaseResponse r = (BaseResponse)object;
			// A few error codes are handled before the per-tag dispatch. For -31 and -27 the
			// matching tags are only tested, so no view method is called.
			switch (r.getErrorCode()) {
			case -301:
				if("/user/uploadIcon.gg".equals(tag)){
					// Code -301 on an icon upload shows a toast about the daily upload limit
					// instead of a success or failure callback.
					UIUtils.showToastSafe("今天已经上传5次了");
				}		
				break;
			case -31:
				if("/qa/getCommonQAList.gg".equals(tag)){
				}
				break;
			case -27:
				if("/space/getMeCollect.gg".equals(tag)){
				}
				break;
			default:
				// Any other error code, success included, is routed here by tag; a response of the
				// wrong type for its tag is ignored.
				if("/space/getMeUserInfo.gg".equals(tag)){
					if(object instanceof GetMeUserInfoResponse){
						GetMeUserInfoResponse response = (GetMeUserInfoResponse)object;
						UserView userView = response.getUserView();
						if(userView!=null){
							// 跟更新相册、问答数量
							userView.setNotesCount(response.getNotesCount());
							userView.setUserQACount(response.getUserQACount());
							// Caching here lets a later getUserInfo call for the signed-in user
							// skip the network. refreshUserInfo below runs even when the view is
							// null.
							MyApplication.getInstance().setUserView(userView);
						}
						mView.refreshUserInfo(userView);
					}
				} else if("/space/getUserInfo.gg".equals(tag)){
					if(object instanceof GetUserInfoResponse){
						GetUserInfoResponse response = (GetUserInfoResponse)object;
						final UserView userView = response.getUserView();
						if(userView!=null){
							userView.setNotesCount(response.getNotesCount());
							userView.setUserQACount(response.getUserQACount());
							// Another user's profile goes into the field, not MyApplication, so
							// the signed-in user's cache is never replaced by someone else's data.
							user = userView;
						}
						mView.refreshUserInfo(userView);
					}
				} else if("/space/updateUserSign.gg".equals(tag)){
					if(object instanceof CommonResponse){
						CommonResponse response = (CommonResponse)object;
						if(response.getStatus()==1){
							mView.onUpdateUserSignSuccess();
						} else{
							mView.onUpdateUserSignFail();
						}
					}
				} else if("/msg/sayHi.gg".equals(tag)){
					if(object instanceof SendMsgResponse){
						SendMsgResponse response = (SendMsgResponse)object;
						// The two-argument actionIntercept check decides whether the result is
						// shown; a non-null msgId counts as sent.
						if(!IntentUtils.actionIntercept(response.getErrorCode(), 2)){
							if(response.getMsgId()!=null){
								mView.onSayHiSuccess();
							} else {
								mView.onSayHiFail();
							}
						}
						// This check is separate from the one above: when the one-argument
						// overload returns true, onSayHiFail is also called.
						if(IntentUtils.actionIntercept(response.getErrorCode())){
							mView.onSayHiFail();
						}
					}
				} else if("/msg/sendMsg.gg".equals(tag)){
					if(object instanceof SendMsgResponse){
						SendMsgResponse response = (SendMsgResponse)object;
						if(response.getMsgId()!=null){
							mView.onSendMsgSuccess();
						} else {
							mView.onSendMsgFail();
						}
					}
				} else if("/report/reportUser.gg".equals(tag)){
					if(object instanceof CommonResponse){
						CommonResponse response = (CommonResponse)object;
						if(response.getStatus()==1){
							mView.onReportSuccess();
						} else {
							mView.onReportFail();
						}
					}
				} else if("/score/score.gg".equals(tag)){
					if(object instanceof CommonResponse){
						CommonResponse response = (CommonResponse)object;
						if(response.getStatus()==1){
							mView.onScoreSuccess();
						} else {
							mView.onScoreFail();
						}
					}
				} else if("/space/collect.gg".equals(tag)){
					if(object instanceof CommonResponse){
						CommonResponse response = (CommonResponse)object;
						if(response.getStatus()==1){
							mView.onCollectSuccess();
						} else {
							mView.onCollectFail();
						}
					}
				} else if("/qa/getCommonQAList.gg".equals(tag)){
					if(object instanceof GetCommonQAListResponse){
						GetCommonQAListResponse response = (GetCommonQAListResponse)object;
						mView.refreshOnGetCommonQAList(response.getCommonQAList());
					}
				} else if("/space/saveBlackList.gg".equals(tag)){
					if(object instanceof CommonResponse){
						CommonResponse response = (CommonResponse)object;
						if(response.getStatus()==1){
							mView.onPullblackSuccess();
						} else {
							mView.onPullblackFail();
						}
					}
				} else if("/space/getMeCollect.gg".equals(tag)){
					if(object instanceof GetMeCollectResponse){
						GetMeCollectResponse response = (GetMeCollectResponse)object;
						mView.refreshMeCollect(response.getUserViewList());
					}
				} else if(tag == "/user/uploadIcon.gg"){
					if(object instanceof UpLoadIconResponse){
						UpLoadIconResponse response = (UpLoadIconResponse)object;
						// An isSucceed of 1 means success. The shared selected-image list is
						// cleared before the background update runs.
						if(response.getIsSucceed() == 1){
							mView.onUploadUserIconSuccess();
							Constants.mSelectedImage.clear();
							// Runs on the single-thread pool because it ends in a ContentResolver
							// write. The in-memory user is updated first because
							// updatePortraitAndState reads getUser_2().
							ThreadManager.getSinglePool().execute(new Runnable() {
								@Override
								public void run() {
									MyApplication.getInstance().getUser_2().setPortrait_path(mUserIconPath);
									MyApplication.getInstance().getUser_2().setUseStatus(0);
									
									UserView userView = MyApplication.getInstance().getUserView();
									// The cached UserView may be absent, for example if no
									// own-profile fetch has happened yet; then only user_2 and the
									// database change.
									if(userView!=null){
										userView.setUserIcon(mUserIconPath);
										userView.setIconStatus(0);
									}

									PeanutContract.UserEntry.updatePortraitAndState(UIUtils.getContentResolver(),MyApplication.getInstance().getUser_2());
								}
							});

						} else {
							mView.onUploadUserIconFail();
						}
					}
				} else if("/recommend/sendPhotoNotes.gg".equals(tag)){
					LogUtil.i(TAG, " 修改完头像，完成动态更新 sendPhotoNotes");
				}  else if("/space/getUserReceiveGiftList.gg".equals(tag)){
					if(object instanceof GetUserReceiveGiftListResponse){
						GetUserReceiveGiftListResponse response = (GetUserReceiveGiftListResponse)object;
						List<UserReceiveGiftView> list = response.getUserReceiveGiftViewList();
						if(list != null && list.size() > 0){
							// merge duplicate gifts into one entry with a count
							List<UserReceiveGiftView> data = new ArrayList<UserReceiveGiftView>();
							for(UserReceiveGiftView item : list){
								// Duplicates are found with UserReceiveGiftView.equals. The first
								// occurrence is kept, and its getGiftNum grows by one for each
								// repeat. Example: [A, B, A, A], each with a count of 1, gives
								// [A(3), B(1)].
								if(data.contains(item)){
									UserReceiveGiftView giftItem = data.get(data.indexOf(item));
									int giftNum = giftItem.getGiftNum() + 1;
									giftItem.setGiftNum(giftNum);
								}else{
									data.add(item);
								}
							}
							// Sorts by count, highest first. Collections.sort is stable, so equal
							// counts keep their first-seen order.
							Collections.sort(data, new Comparator<UserReceiveGiftView>(){
								@Override
								public int compare(UserReceiveGiftView lhs, UserReceiveGiftView rhs) {
									if(lhs.getGiftNum() > rhs.getGiftNum()){
										return -1;
									}else if(lhs.getGiftNum() == rhs.getGiftNum()){
										return 0;
									}
									return 1;
								}});
							// The second argument is the raw list size before merging: 4 in the
							// [A, B, A, A] example, while data has only 2 entries.
							mView.refreshUserReceiveGiftView(data, list.size());
						}else{
							// Both a null list and an empty list reach the view here, with a total
							// of 0.
							mView.refreshUserReceiveGiftView(list, 0);
						}
					}else{
						// The fail callback runs only when the object is not a
						// GetUserReceiveGiftListResponse; an empty list is not treated as a
						// failure.
						mView.onGetUserReceiveGiftViewFail();
					}
				} else if("/space/getMedalList.gg".equals(tag)) {
					if(object instanceof  GetMedalListResponse){
						GetMedalListResponse response = (GetMedalListResponse)object;
						mView.refreshGetMedalList(response);
					}
				} else if("/msg/getCollectNum.gg".equals(tag)) {
					if(object instanceof  GetCollectNumResponse){
						GetCollectNumResponse response = (GetCollectNumResponse)object;
						mView.onGetCollectNum(response.getTotal());
					}
				} else {
					LogUtil.i(TAG, "the tag is not expected");
				}
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
		// Code 500 and the default case treat user-info requests the same way. A sendMsg failure
		// is reported only for codes other than 500.
		switch (errorCode) {
		case 500:
			if("/space/getMeUserInfo.gg".equals(url)){
				mView.onGetUserInfoServerError();
			} else if("/space/getUserInfo.gg".equals(url)){
				mView.onGetUserInfoServerError();
			}
			break;
		default:
			if("/space/getMeUserInfo.gg".equals(url)){
				mView.onGetUserInfoServerError();
			} else if("/space/getUserInfo.gg".equals(url)){
				mView.onGetUserInfoServerError();
			}else if("/msg/sendMsg.gg".equals(url)){
				mView.onSendMsgFail();
			}
			break;
		}
		// Report failures reach the view for any error code, outside the switch. The method always
		// returns true.
		if("/report/reportUser.gg".equals(url)){
			mView.onReportFail();
		}
		LogUtil.i(TAG, "onFailure errorCode="+errorCode+" errorMsg="+errorMsg);
		return true;
	}

	/**
	 * Builds a MessageView from a score response and inserts it into the local message store on an
	 * AsyncTask background thread. An empty local user id is only logged, and the insert still
	 * goes ahead. The send time comes from the server response, not the device clock.
	 */
	private void insertScoreMsg(final String userId, final CommonResponse response) {

		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer datas) {
				
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LogUtil.i(TAG, "insert msg into db start");
				MessageView sendMsg = new MessageView();
				String myId = MyApplication.getInstance().getUser_2().getUserId();

				if(StringUtil.isEmpty(myId)){
					LogUtil.i(TAG, "my userId is null");
				}
				
				LogUtil.i(TAG, "the receiveId = "+userId+"my id ="+myId);
				sendMsg.setSendId(myId);
				sendMsg.setReceiveId(userId);
				sendMsg.setContent("我"+response.getMessage());
				sendMsg.setMsgType(2);
				sendMsg.setMsgStatus(2);
				sendMsg.setSendTime(response.getSendTime());// 从服务器获取时间
				sendMsg.setMsgFrom(1);
				sendMsg.setMsgContentId(response.getMsgContentId());
				return MessageContract.InsertMsg(MyApplication.getInstance()
						.getContentResolver(), sendMsg);
				
			}
		}.execute();
	}
	
	
	/**
	 * Does the same local insert as insertScoreMsg for a greeting, taking the receiver id from the
	 * given UserView, so user must not be null.
	 */
	protected void insertSayHiMsg(final UserView user,final BaseResponse response) {

		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer datas) {
				
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LogUtil.i(TAG, "insert msg into db start");
				MessageView sendMsg = new MessageView();
				String myId = MyApplication.getInstance().getUser_2().getUserId();
				
				if(StringUtil.isEmpty(myId)){
					LogUtil.i(TAG, "my userId is null");
				}
				LogUtil.i(TAG, "the receiveId = "+user.getUserId()+"my id ="+myId);
				sendMsg.setSendId(myId);
				sendMsg.setReceiveId(user.getUserId());
				sendMsg.setContent("我"+response.getMessage());
				sendMsg.setMsgType(2);
				sendMsg.setMsgStatus(2);
			 	sendMsg.setSendTime(response.getSendTime());// 从服务器获取时间
				sendMsg.setMsgFrom(1);
				sendMsg.setMsgContentId(response.getMsgContentId());
				return MessageContract.InsertMsg(MyApplication.getInstance()
						.getContentResolver(), sendMsg);
				
			}
		}.execute();
	}

	/**
	 * The outcome arrives under the /space/saveBlackList.gg tag and maps to onPullblackSuccess or
	 * onPullblackFail.
	 */
	public void pullBlack(String blackUserId) {
		NetworkDataApi.getInstance().saveBlackList(blackUserId, this);
	}
	
}
