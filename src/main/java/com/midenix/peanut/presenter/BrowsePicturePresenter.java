/*
 * Handles praising and deleting a browsed picture. Praising takes two requests in sequence. First,
 * prePhotoPraise stores the praise request and the image and asks the server whether the photo can
 * still be praised. Then onSuccess sends the actual praise only when the answer's isPraise is 0. A
 * successful praise updates the view's button and records a praise message in the local message
 * store on a background thread. deletePhoto goes straight to NetworkDataApi and reports success or
 * failure back to the view.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.impl.BrowsePictureModelImpl;
import com.midenix.peanut.model.request.DelPhotoRequest;
import com.midenix.peanut.model.request.PhotoPraiseRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.IsPhotoPraiseResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IBrowsePictureView;

public class BrowsePicturePresenter extends Presenter {

	private BrowsePictureModelImpl mModel;
	private IBrowsePictureView mView;
	/**
	 * Set by prePhotoPraise and read later in onSuccess; while it is null, a can-praise answer
	 * never leads to a praise request.
	 */
	private PhotoPraiseRequest request;
	private ImageView image;
	public BrowsePicturePresenter(IBrowsePictureView view){
		mView = view;
		mModel = new BrowsePictureModelImpl();
	}
	
	/**
	 * If called directly, the praise step uses whatever request prePhotoPraise stored last, which
	 * may be null.
	 */
	public void preIsPhotoPraise(String photoId) {
		mModel.isPicCanPraise(photoId, this);
	}

	public void prePhotoPraise(PhotoPraiseRequest request, ImageView image) {
		this.request = request;
		this.image = image;
		preIsPhotoPraise(request.getPhotoId());
	}

	public void deletePhoto(String photoId){
		DelPhotoRequest request = new DelPhotoRequest();
		request.setPhotoId(photoId);
		NetworkDataApi.getInstance().delPhoto(request, CommonResponse.class, this);
	}
	
	@Override
	public boolean onStart(String url) {
		return super.onStart(url);
	}

	@Override
	public boolean onSuccess(String url, Object response) {
		
		if (!super.onSuccess(url, response)) {
			
			if (url == "/space/isPhotoPraise.gg"
					&& response instanceof IsPhotoPraiseResponse) {// 判断图片是否能被点赞
				IsPhotoPraiseResponse response1 = (IsPhotoPraiseResponse) response;
				if (response1.getIsPraise() == 0 && request != null) {
					 mModel.photoPraise(request, this);
				}
			}

			else if (url == "/space/photoPraise.gg"
					&& response instanceof CommonResponse) {// 图片点赞
				CommonResponse commonResponse = (CommonResponse) response;
				if (commonResponse.getStatus() == 1) {
					LogUtil.i(TAG, "the photo praise is success !!");
					mView.setPraiseBtnByPraise(false);// 设置为图片已点过赞
					insertPraisePicMsg(commonResponse);// 将该点赞消息写入数据库
				} else {
					LogUtil.i(TAG, "the photo praise is fail !!");
					mView.setPraiseBtnByPraise(true);// 设置为图片还可以点赞
				}
			}//删除图片
			else if (url == "/space/delPhoto.gg") {
				CommonResponse commonResponse = (CommonResponse) response;
				if (commonResponse.getStatus() == 1) {
					mView.onDeletePhotoSuccess();
				} else {
					mView.onDeletePhotoFail();
				}
			}

		}else if(url.equals("/space/delPhoto.gg")){
			// Reached when the base Presenter.onSuccess has already handled the delete response;
			// the view is still told that the delete failed.
			mView.onDeletePhotoFail();
		}

		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable error, int errorNo,
			String strMsg) {

		// A failed delete request is also reported to the view before the base failure handling
		// runs.
		if("/space/delPhoto.gg".equals(url)){
			mView.onDeletePhotoFail();
		}
		return super.onFailure(url, error, errorNo, strMsg);

	}

	/**将点赞写入数据库*/
	private void insertPraisePicMsg(final CommonResponse commonResponse) {
		// Copied into finals so that a later prePhotoPraise, which replaces the fields, cannot
		// change which user or photo this task records.
		final PhotoPraiseRequest praiseRequest = request;
		final ImageView praiseImage = image;
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				// 把点赞消息写入数据库
				LogUtil.i(TAG, "insert msg into db start");
				MessageView sendMsg = new MessageView();
				String myId = MyApplication.getInstance().getUser_2()
						.getUserId();// 我的id
				// An empty own id is only logged; the message is still built and inserted with it.
				if (StringUtil.isEmpty(myId)) {
					LogUtil.i(TAG, "my userId is null");
				}
				sendMsg.setSendId(myId);
				// Uses the request and image captured when the task was started.
				sendMsg.setReceiveId(praiseRequest.getByPraiseUserId());
				// The stored content is the server's message text with a fixed prefix; the send
				// time and content id also come from the praise response.
				sendMsg.setContent("我" + commonResponse.getMessage());
				sendMsg.setMsgType(2);
				sendMsg.setMsgStatus(2);
				sendMsg.setSendTime(commonResponse.getSendTime());
				sendMsg.setMsgContentId(commonResponse.getMsgContentId());
				sendMsg.setMsgFrom(1);
				UserNotesView notesView = new UserNotesView();//设置user note 内容
				// Without an image, the message keeps an empty notes view rather than having none.
				if(praiseImage != null){
					notesView.setFirstPhoto(praiseImage.getSmallPhotoUrl());
					notesView.setNotesId(praiseImage.getNotesId());
				}
				sendMsg.setUserNotesView(notesView);
				// The row id returned by InsertMsg reaches onPostExecute, which does nothing with
				// it.
				return MessageContract.InsertMsg(
						MyApplication.getInstance().getContentResolver(),
						sendMsg);
			}

			@Override
			protected void onPostExecute(Integer result) {
			}

		}.execute();
	}
}
