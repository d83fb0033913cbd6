/*
 * Loads notes lists (your own or another user's), deletes a note and praises a note through
 * SpaceModelImpl, with this presenter taking each result and forwarding it to ISpaceNotesView.
 * notesPraise stores the note and fromUserId in fields. createPraiseMsg reads byPraiseUserId on a
 * background thread to build a MessageView and insert it through MessageContract, so it uses
 * whatever the latest notesPraise call left there. onSuccess hands off to the base Presenter,
 * turns error code -28 on either list path into an empty-list notice, and otherwise dispatches by
 * tag.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMeNotesListResponse;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISpaceNotesView;

/**
 * 动态处理
 * 
 */
public class SpaceNotesPresenter extends Presenter {
	private ISpaceNotesView mView;
	private ISpaceModel mModel;

	/**
	 * Holds the note from the latest notesPraise call; each call overwrites it together with
	 * byPraiseUserId.
	 */
	private UserNotesView data;
	private String byPraiseUserId;

	public SpaceNotesPresenter(ISpaceNotesView mView) {
		super();
		this.mModel = new SpaceModelImpl();
		this.mView = mView;
	}

	public void getNotesList(int pageNo,
			int pageSize, int decodeSmallImageWidth,
			int decodeSmallImageHeight, String userId, boolean myself) {
		// When myself is true, userId is ignored and your own notes are requested; otherwise
		// userId picks whose notes to load.
		if (myself) {
			this.mModel.getMeNotesList(pageNo, pageSize,
					decodeSmallImageWidth, decodeSmallImageHeight, this);
		} else {
			this.mModel.getUserNotesList(pageNo, pageSize,
					decodeSmallImageWidth, decodeSmallImageHeight, userId, this);
		}
	}

	public void delUserNotes(String notesId) {
		mModel.delUserNotes(notesId, this);
	}

	public void notesPraise(String fromUserId,UserNotesView data) {
		this.data=data;
		byPraiseUserId=fromUserId;
		// data must be non-null, since its notes id is read here.
		this.mModel.notesPraise(fromUserId,data.getNotesId(), this);
	}

	@Override
	public boolean onSuccess(String tag, Object object) {
		LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
		if (super.onSuccess(tag, object)) {
			return true;
		}
		
		BaseResponse baseResponse=(BaseResponse)object;
		// A -28 from any tag other than the two list paths does nothing.
		switch (baseResponse.getErrorCode()) {
		case -28: // -28
			if ("/space/getMeNotesList.gg".equals(tag)) {
				mView.onNotesListNull();
			}else if ("/space/getUserNotesList.gg".equals(tag)) {
				mView.onNotesListNull();
			}
			break;
		
		default:
			if ("/space/getMeNotesList.gg".equals(tag)) {
				// A response of the wrong type is ignored, without refreshing or reporting
				// failure.
				if (object instanceof GetMeNotesListResponse) {// 解析出错
					GetMeNotesListResponse response= (GetMeNotesListResponse) object;
					mView.refreshListView(response.getUserNotesViewList());
				}
			} else if ("/space/getUserNotesList.gg".equals(tag)) {
				if (object instanceof GetUserNotesListResponse) {// 解析出错
					GetUserNotesListResponse response= (GetUserNotesListResponse) object;
					mView.refreshListView(response.getUserNotesViewList());
				}
			} else if ("/space/delUserNotes.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse)object;
					// Only status 1 counts as success.
					if (response.getStatus() == 1) {// 删除成功
						mView.onDelNoteSuccess();
					} else {// 删除失败
						mView.onDelNoteFail();
					}
				}
			} else if ("/space/notesPraise.gg".equals(tag)) {
				if (object instanceof CommonResponse) {
					CommonResponse response = (CommonResponse)object;
					if (response.getStatus() == 1) {// 点赞成功
						mView.onNotesPraiseSuccess();
					} else {// 点赞失败
						mView.onNotesPraiseFail();
					}
				}
			}else {
				LogUtil.i(TAG, "the tag is not expected");
			}

		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable t, int errorCode,
			String errorMsg) {
		// Both list paths share one server-error callback; failures on delete and praise are only
		// logged.
		if ("/space/getUserNotesList.gg".equals(url) ) {
			mView.onGetNotesListServerError();
		}else if ("/space/getMeNotesList.gg".equals(url)) {
			mView.onGetNotesListServerError();
		}
		LogUtil.i(TAG, "onFailure errorCode=" + errorCode + " errorMsg="
				+ errorMsg);
		return true;
	}
	
	
	
	/**
	 * Runs the database insert in an AsyncTask's background method, off the caller's thread, and
	 * onPostExecute drops the returned value. The receiver comes from the byPraiseUserId field,
	 * not a parameter, so this must follow a notesPraise call.
	 */
	protected void createPraiseMsg(final UserNotesView mNote,final BaseResponse response) {
		new AsyncTask<Void, Void, Integer>() {
			
			@Override
			protected void onPostExecute(Integer result) {
			}
			@Override
			protected Integer doInBackground(Void... params) {
				LogUtil.i(TAG, "insert msg into db start");
				MessageView data = new MessageView();
				// 声明变量: 在使用前初始化
				String userId;
				userId = MyApplication.getInstance().getUser_2().getUserId();
				
				// An empty userId is only logged; the message is still built and inserted with it
				// as sender.
				if(StringUtil.isEmpty(userId)){
					LogUtil.i(TAG, "my userId is null");
				}
				
				LogUtil.i(TAG, "the receiveId = " + byPraiseUserId+ "my id ="+userId);
				data.setSendId(userId);
				data.setReceiveId(byPraiseUserId);
				// Builds the content by putting "我" in front of the server's message text.
				data.setContent("我"+response.getMessage());
				data.setMsgType(2);
				data.setMsgStatus(2);
				data.setSendTime(response.getSendTime()); 
				data.setMsgFrom(1);
				data.setMsgContentId(response.getMsgContentId());
				
				 // Attaches a trimmed copy of the note holding only the first photo's small URL,
				 // the content and the id.
				 UserNotesView mUnview=new UserNotesView();
			
				  // The first photo is used only when the list is non-null, non-empty and its
				  // first entry is non-null.
				  if(mNote.getNotesPhotos()!=null&&!mNote.getNotesPhotos().isEmpty()&&mNote.getNotesPhotos().get(0)!=null){
					  mUnview.setFirstPhoto(mNote.getNotesPhotos().get(0).getSmallPhotoUrl());
				  }
				  mUnview.setNotesContent(mNote.getNotesContent());
				  mUnview.setNotesId(mNote.getNotesId());
				 
				data.setUserNotesView(mUnview);
				// 插入消息记录
				return MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), data);
			}
		}.execute();
		
	}
}
