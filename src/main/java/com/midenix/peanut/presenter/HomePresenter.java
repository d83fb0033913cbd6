/*
 * Sends a note from the home screen in two stages. First, SendMsgTask builds a MessageView from
 * the chosen recommended note and inserts it into the local message table on a background thread.
 * Then, on the main thread, it passes the inserted row id and the message fields to
 * HomeModelImpl.sendMsg, with this presenter as the callback. When the server reply has status 1
 * and a message id, the stored row is updated in the background with the server ids, status 2 and
 * the sent time, and a success toast is shown. Any other status shows a failure toast.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.impl.HomeModelImpl;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.IHomeView;

/**
 * Title: HomePresenter
 * <p>
 * HomePresenter
 */
public class HomePresenter extends Presenter {

    private static final String TAG = HomePresenter.class.getSimpleName();

    private HomeModelImpl mModel = new HomeModelImpl();

    private IHomeView mView;

    public HomePresenter(IHomeView view) {
        mView = view;
    }

    /**
     * 首页点击发送
     *
     * @param view
     * @param text
     */
    public void homePreSendMsg(RecommendNotesView view, String text) {
        // The recipient id and the text become params[0] and params[1] of the task, in that order.
        new SendMsgTask(view).execute(view.getUserId(), text);
    }


    @Override
    public boolean onStart(String tag) {

        return true;
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        // Only replies that the base class leaves unhandled, signalled by it returning false,
        // reach the send-message branch.
        if (!super.onSuccess(tag, object)) {
            if (tag == "/msg/sendMsg.gg") {
                if (object != null && object instanceof SendMsgResponse) {
                    final SendMsgResponse response = (SendMsgResponse) object;
                    if (response.getStatus() == 1) {
                        // A status of 1 with an empty message id neither updates the row nor shows
                        // a toast.
                        if (!StringUtil.isEmpty(response.getMsgId())) {
                            LogUtil.i(TAG, "the msg send success and msdId =" + response.getMsgId() + "and _id ="+response.getClientMsgId());
                            // The row update goes through the content resolver, so it runs off the
                            // main thread. The toast below is shown without waiting for the update
                            // to finish.
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... params) {
                                    // Status 2 replaces the status 1 set at insert time. The
                                    // reply's client message id, logged above as _id, is passed
                                    // along with the server message id and sent time.
                                    MessageContract.updateMsgStatus(MyApplication.getInstance().getContentResolver(), response.getMsgId(), response.getClientMsgId(), 2, response.getSentTime());
                                    return null;
                                }
                            }.execute();
                            UIUtils.showToastSafe("纸条发送成功");
                        }
                    } else {
                        LogUtil.i(TAG, "the msg send fail");
                        UIUtils.showToastSafe("纸条发送失败");
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        return super.onFailure(url, t, errorCode, errorMsg);
    }


    private class SendMsgTask extends AsyncTask<String, Void, Integer> {

        /**
         * Filled in doInBackground and read in onPostExecute. AsyncTask runs those two in that
         * order, so onPostExecute sees the fully built message.
         */
        MessageView sendMsg = null;

        private final RecommendNotesView mNote;

        SendMsgTask(RecommendNotesView note) {
            mNote = note;
        }

        @Override
        protected Integer doInBackground(String... params) {
            LogUtil.i(TAG, "insert msg into db start");
            sendMsg = new MessageView();
            String myId = MyApplication.getInstance().getUser_2().getUserId();
            // An empty own id is only logged. The message is still built and inserted with that
            // id.
            if (StringUtil.isEmpty(myId)) {
                LogUtil.i(TAG, "my userId is null");
            }
            LogUtil.i(TAG, "the receiveId = " + params[0] + "my id =" + myId);
            sendMsg.setSendId(myId);
            sendMsg.setReceiveId(params[0]);
            sendMsg.setContent(params[1]);
            sendMsg.setMsgType(2);    //发送普通纸条
            // Status 1 marks a freshly stored message. onSuccess moves it to 2 once the server
            // confirms the send.
            sendMsg.setMsgStatus(1);
            sendMsg.setSendTime(System.currentTimeMillis());
            sendMsg.setMsgFrom(1);
            UserNotesView notesView = new UserNotesView();
            // Only the first photo's small URL is kept, and only when the list is non-empty and
            // its first entry is non-null. Otherwise firstPhoto stays unset.
            if (mNote.getNotesPhotos() != null && mNote.getNotesPhotos().size() > 0 && mNote.getNotesPhotos().get(0) != null) {
                notesView.setFirstPhoto(mNote.getNotesPhotos().get(0).getSmallPhotoUrl());
            }
            notesView.setNotesContent(mNote.getNotesContent());
            notesView.setNotesId(mNote.getNotesId());
            sendMsg.setUserNotesView(notesView);
            // The Integer returned by InsertMsg arrives as result in onPostExecute and becomes the
            // first argument of sendMsg.
            return MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), sendMsg);

        }

        @Override
        protected void onPostExecute(Integer result) {
            LogUtil.i(TAG, "insert msg into db end and id =" + result);
            // The server call takes the receiver and content from the stored message and the note
            // id from the original note.
            if (mModel != null && sendMsg != null) {
                mModel.sendMsg(result, sendMsg.getReceiveId(), mNote.getNotesId(), sendMsg.getContent(), HomePresenter.this);
            }
        }
    }


}
