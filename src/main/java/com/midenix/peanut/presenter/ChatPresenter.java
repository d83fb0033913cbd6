/*
 * Runs a chat conversation screen. getMsgs binds a ChatAdapter for the given inbox and loads one
 * page of stored messages on a background task. When none are stored, it falls back to a server
 * fetch through this presenter, and onSuccess passes the reply to handleData, which marks unread
 * messages and saves them. Sending writes the message locally first, adds it to the adapter, then
 * submits it to the server and sets both the adapter row and the stored row to the sent or failed
 * status. getMsgs must run first, because the send, resend and sync methods use the adapter and
 * inbox it sets.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.midenix.peanut.adapter.ChatAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.IChatModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.impl.ChatModelImpl;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IChatView;

import java.util.ArrayList;

public class ChatPresenter extends Presenter {

	private IChatView mView;
	private IChatModel mModel;
	/**
	 * Only MyTask reads it and nothing here changes it, so the local load asks for page 0 with
	 * pagesize rows.
	 */
	private int page;// 从哪页开始加载数据，默认是0
	private static final int pagesize = 20;// 每次读取的条数
	private ChatAdapter mAdapter;// 消息列表的adapter
	/**
	 * Set by getMsgs; getUnReadMsg and getFromDirMsg read its receive id and inbox id, and
	 * handleData clears its unread count.
	 */
	private MessageInboxView inbox;
	private boolean flag = false;

	public ChatPresenter(IChatView view) {
		mView = view;
		mModel = new ChatModelImpl();
	}

	/** 获取聊天消息：先从本地加载，本地无消息时从服务器获取 */
	public void getMsgs(MessageInboxView data,boolean flag) {
		inbox = data;
		this.flag = flag;
		if (data != null) {
			// A new adapter is created on each call and handed to the view before the local load
			// starts, so MyTask fills this adapter.
			mAdapter = new ChatAdapter(data);
			mView.setAdapter(mAdapter);
			new MyTask()
					.execute(data.getReceiveId()/* 对话方ID */);
		}
	}

	public void chatPreSendMsg(final String receivedId,
			String msg) {
		new SendMsgTask().execute(receivedId, msg);
	}

	@Override
	void showToast(String toast) {
		super.showToast(toast);
	}

	@Override
	public boolean onStart(String url) {
		if (!super.onStart(url)) {

		}
		return true;
	}

	@Override
	public boolean onSuccess(String url, Object response) {
		if (!super.onSuccess(url, response)) {
			if (url == "/msg/getMsg.gg" && response instanceof GetMsgReponse) {// 获取服务器消息
				GetMsgReponse res = (GetMsgReponse) response;
				handleData(res);
			}

		}
		return true;
	}

	@Override
	public boolean onFailure(String url, Throwable error, int errorNo,
			String strMsg) {
		if (!super.onFailure(url, error, errorNo, strMsg)) {

		}
		return true;
	}

	/** 处理未读消息 */
	private void handleData(final GetMsgReponse reponse) {
		LogUtil.i(TAG, "save the history chat data from server");
		new AsyncTask<Void, Void, ArrayList<MessageView>>() {

			@Override
			protected ArrayList<MessageView> doInBackground(Void... params) {
				ArrayList<MessageView> msgs = reponse.getMsgList();
				if (reponse.getUnreadCount() > 0) {
					if (msgs != null && msgs.size() > 0) {
						LogUtil.i(TAG, "the unreadcount size is ::"
								+ reponse.getUnreadCount());
						// Marks the last unreadCount entries with status 2, counting back from the
						// end. With 5 messages and an unread count of 3, indices 4, 3 and 2 are
						// set. With an unread count of 7, indices 4 to 0 are set and the negative
						// ones are skipped.
						for (int i = 0; i < reponse.getUnreadCount(); i++) {
							int index = msgs.size() - i - 1;
							if (index < 0) {
								continue;
							}
							msgs.get(index).setMsgStatus(2);
						}
					}
				}
				// The whole list is inserted, marked or not, and this runs even when the unread
				// count is zero.
				MessageContract.InsertAllMsg(MyApplication.getInstance().getContentResolver(), msgs);
				return null;
			}
		}.execute();
		// Runs on the calling thread right after the task starts, so the inbox shows zero unread
		// before the insert finishes.
		if (inbox != null) {
			inbox.setUreadCount(0);
		}
	}

	/** 发送消息 */
	private class SendMsgTask extends AsyncTask<String, Void, Integer> {
		MessageView sendMsg = null;

		@Override
		protected Integer doInBackground(String... params) {
			LogUtil.i(TAG, "insert msg into db start");
			sendMsg = new MessageView();
			String myId = MyApplication.getInstance().getUser_2().getUserId();// 我的id
			if (StringUtil.isEmpty(myId)) {
				LogUtil.i(TAG, "my userId is null");
			}
			LogUtil.i(TAG, "the receiveId = " + params[0] + "my id =" + myId);
			sendMsg.setSendId(myId);
			sendMsg.setReceiveId(params[0]);
			sendMsg.setContent(params[1]);
			sendMsg.setMsgType(2);
			// Status 1 marks the stored copy as not yet confirmed; the send callbacks later change
			// it to 2 or 4.
			sendMsg.setMsgStatus(1);
			sendMsg.setSendTime(System.currentTimeMillis());
			// The returned value becomes the message's client id and is sent along with it, so the
			// server reply can point back to this row.
			return MessageContract.InsertMsg(MyApplication
					.getInstance().getContentResolver(), sendMsg);
		}

		@Override
		protected void onPostExecute(final Integer result) {
			LogUtil.i(TAG, "insert msg into db end and id =" + result);
			sendMsg.setClientMsgId(result);
			// The returned position is captured so that the send callbacks refresh this row, even
			// if other rows have been added by the time they arrive; mAdapter must already exist,
			// so getMsgs has to have run.
			final int position = mAdapter.addNewMsg(sendMsg);// 添加新的消息
			LogUtil.i(TAG, "the new msg position is :: " + position);
			mView.setListShowLast();

			if (mModel != null && sendMsg != null) {
				mModel.sendMsg(result, sendMsg, new Presenter() {
					public boolean onSuccess(String url, Object response) {
						SendMsgResponse res = (SendMsgResponse) response;
						// An empty error message counts as delivered; the stored row then gets the
						// server's message id and sent time on a background task.
						if (StringUtil.isEmpty(res.getErrorMsg())) {
							LogUtil.i(TAG,
									"the msg send success and msdId ="
											+ res.getMsgId() + "and _id ="
											+ res.getClientMsgId());
							new AsyncTask<Void, Void, Void>() {

								@Override
								protected Void doInBackground(Void... params) {
									MessageContract
											.updateMsgStatus(
													MyApplication.getInstance()
															.getContentResolver(),
													res.getMsgId(),
													res.getClientMsgId(), 2,
													res.getSentTime());
									return null;
								}
							}.execute();

							mAdapter.refreshMsgStatus(position, 2);

						} else {// 发送失败
							mAdapter.refreshMsgStatus(position, 4);
							// On a reported error, the row is marked 4 using the local row id from
							// the insert, and this database update runs on the callback's own
							// thread.
							MessageContract.updateMsgStatus(
									MyApplication.getInstance()
											.getContentResolver(),
									res.getMsgId(), result.intValue(), 4,
									res.getSentTime());
						}
						return true;
					}

					@Override
					public boolean onFailure(String url, Throwable error,
							int errorNo, String strMsg) {
						mAdapter.refreshMsgStatus(position, 4);
						// A transport failure has no server message id, so an empty id and the
						// current time are stored with status 4.
						MessageContract.updateMsgStatus(
								MyApplication.getInstance()
										.getContentResolver(), "", result.intValue(), 4,
								System.currentTimeMillis());
						return true;
					}
				});
			}
		}
	}

	/** 去和服务器同步聊天 消息 */
	public void getUnReadMsg() {
		if (inbox != null) {
			LogUtil.i(TAG, "the unread count is ::" + inbox.getUreadCount());
			// Unlike MyTask and getFromDirMsg, which pass 0 and route replies through
			// ChatPresenter.onSuccess and handleData, this call passes 1 and handles the reply in
			// its own callback.
			mModel.getMsgFromServer(inbox.getReceiveId(), 1,
					inbox.getMsgInboxId(), new Presenter() {

						@Override
						public boolean onSuccess(String url, Object response) {
							if (!super.onSuccess(url, response)) {
								if (url == "/msg/getMsg.gg"
										&& response instanceof GetMsgReponse) {// 获取服务器消息
									final GetMsgReponse reponse = (GetMsgReponse) response;
									new AsyncTask<Void, Void, Void>() {

										@Override
										protected Void doInBackground(
												Void... params) {
											ContentResolver resolver = MyApplication
													.getInstance()
													.getContentResolver();
											MessageContract
													.InsertUnreadMsg(resolver,
															reponse.getMsgList());// 插入消息
											int unReadCount = reponse
													.getUnreadCount();
											// The stored-status update runs only when the unread
											// count is zero; the same condition drives
											// updateMyMsgStatus on the adapter below.
											if (unReadCount == 0) {
												LogUtil.i(TAG,
														"the msg unread count is ::"
																+ unReadCount);
												MessageContract
														.updateMsgStatus(
																resolver,
																unReadCount);
												// 更新消息状态
											}

											return null;
										}
									}.execute();

									if (mAdapter != null) {
										if (reponse.getUnreadCount() == 0) {// 更改发送消息的状态为已读
											mAdapter.updateMyMsgStatus();
										}
										// New messages are appended, and the list scrolled to the
										// end, only when the reply carries a list.
										if (reponse.getMsgList() != null) {
											mAdapter.addData(reponse
													.getMsgList());
											if (mView != null) {
												mView.setListShowLast();
											}
										}
									}
								}
							}
							return true;
						}

						@Override
						public boolean onFailure(String url, Throwable error,
								int errorNo, String strMsg) {
							return super.onFailure(url, error, errorNo, strMsg);
						}
					});
		}
	}

	/**
	 * 聊天界面第一次进入从本地加载数据
	 */
	private class MyTask extends
			AsyncTask<String, Void, ArrayList<MessageView>> {

		@Override
		protected void onPreExecute() {
			LogUtil.i(TAG, "begin init chat list !!");
		}

		@Override
		protected ArrayList<MessageView> doInBackground(String... params) {
			return mModel.getMsgFromDb(params[0], pagesize, page);
		}

		@Override
		protected void onPostExecute(ArrayList<MessageView> result) {
			// A null or empty result means nothing is stored locally, so the conversation is
			// requested from the server instead, provided the inbox has both ids.
			if (result != null && result.size() > 0) {
				LogUtil.i(TAG, "the msg db size is ::" + result.size());
				mAdapter.addData(result);
				mView.setListShowLast();
			} else {// 本地无消息或加载失败则从服务器拉去消息
				LogUtil.i(TAG, "the msg db is empty so get them from server");
				if (StringUtil.isEmpty(inbox.getMsgInboxId())
						|| StringUtil.isEmpty(inbox.getReceiveId())) {
					LogUtil.i(TAG, "receivedId or msgInboxId is null");
					return;
				}
				mModel.getMsgFromServer(inbox.getReceiveId(), 0,
						inbox.getMsgInboxId(), ChatPresenter.this);
			}
		}

	}

	/** 读取本地最后一条消息的时间后从服务器获取消息 */
	public void getFromDirMsg() {
		new AsyncTask<Void, Void, Long>() {

			@Override
			protected Long doInBackground(Void... params) {
				ContentResolver resolver = MyApplication.getInstance()
						.getContentResolver();
				// Needs the inbox set by getMsgs; the time is read on a background thread, and the
				// server request is made only after that read completes.
				return MessageContract.getLastMsgTime(resolver, inbox.getReceiveId());
			}

			@Override
			protected void onPostExecute(Long result) {
				mModel.getMsgFromServer(inbox.getReceiveId(), 0,
						inbox.getMsgInboxId(), ChatPresenter.this);
			}

		}.execute(new Void[] {});
	}

	/** 重发消息 */
	public void chatPreRepeatSendMsg(final int position,
			String receivedId/* 对方ID */, final MessageView msg) {
		// Reuses the message's existing client id, so the stored row is updated in place; position
		// must be the message's row in the adapter, which the callbacks set to 2 or 4 just as for
		// a first send.
		mModel.sendMsg(msg.getClientMsgId(), msg, new Presenter() {
			public boolean onSuccess(String url, Object response) {
				SendMsgResponse res = (SendMsgResponse) response;
				if (StringUtil.isEmpty(res.getErrorMsg())) {
					LogUtil.i(TAG, "the msg send success and msdId =" + res.getMsgId()
							+ "and _id =" + res.getClientMsgId());
					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							MessageContract.updateMsgStatus(
									MyApplication.getInstance()
											.getContentResolver(),
									res.getMsgId(), res.getClientMsgId(), 2,
									res.getSentTime());
							return null;
						}
					}.execute();

					mAdapter.refreshMsgStatus(position, 2);

				} else {// 发送失败
					mAdapter.refreshMsgStatus(position, 4);
					MessageContract.updateMsgStatus(
							MyApplication.getInstance().getContentResolver(),
							res.getMsgId(), msg.getClientMsgId(), 4,
							res.getSentTime());
				}
				return true;
			}

			@Override
			public boolean onFailure(String url, Throwable error, int errorNo,
					String strMsg) {
				mAdapter.refreshMsgStatus(position, 4);
				MessageContract.updateMsgStatus(
						MyApplication.getInstance().getContentResolver(), "",
						msg.getClientMsgId(), 4, System.currentTimeMillis());
				return true;
			}
		});
	}
}
