/*
 * Shows the notices of one inbox. The constructor attaches the adapter to the view. getNoti stores
 * the inbox and runs MyTask, which reads notices from the local database. If it finds any, it
 * replaces the adapter contents, scrolls to the last one, and fetches unread notices when the
 * inbox has any. If it finds none, it requests the history from the server. History replies are
 * stored in the background and reset the inbox's unread count. Unread replies go to a separate
 * callback, which stores them and appends them to the list.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.midenix.peanut.adapter.NotiListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.NotiContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.impl.NotiModelImpl;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.INoticView;

import java.util.ArrayList;

public class NotiPresenter extends Presenter {
    private NotiListAdapter mAdapter;
    private NotiModelImpl mModel;
    private INoticView mView;
    /**
     * Set by getNoti; MyTask's empty-database branch dereferences it without a null check, so
     * getNoti needs a non-null inbox.
     */
    private MessageInboxView mInbox;
    public NotiPresenter(INoticView iNoticView) {
        super();
        mView = iNoticView;
        mModel = new NotiModelImpl();
        mAdapter = new NotiListAdapter();
        mView.setAdapter(mAdapter);
    }
    public void getNoti(MessageInboxView inbox){
        this.mInbox = inbox;
        MyTask task = new MyTask();
        task.execute();
    }
    @Override
    public boolean onSuccess(String url, Object result) {
        mView.stopRefreshUI();
        if (!super.onSuccess(url, result)){
            if(url == "/msg/getSystemMsg.gg"){
                if (result instanceof GetMsgReponse){
                    GetMsgReponse reponse =(GetMsgReponse) result;
                    handleData(reponse);
                }
            }
        }
        return true;
    }

    private void handleData(final GetMsgReponse reponse) {
        LogUtil.i(TAG,"save the history chat data from server");
        new AsyncTask<Void, Void, ArrayList<MessageView>>() {
            @Override
            protected ArrayList<MessageView> doInBackground(
                    Void... params) {
                // The history is only written to the database; the adapter is not updated from
                // this reply.
                ArrayList<MessageView> msgs = reponse.getMsgList();
                ContentResolver resolver = MyApplication
                        .getInstance().getContentResolver();
                NotiContract.InsertAllMsg(resolver, msgs);
                return null;
            }
        }.execute();
        if (mInbox != null){
            // The unread count is zeroed at once, before the background insert has finished.
            mInbox.setUreadCount(0);
        }
    }

    @Override
    public boolean onStart(String url) {
        mView.startRefreshUI();
        return super.onStart(url);
    }

    @Override
    public boolean onFailure(String url, Throwable error, int errorNo, String strMsg) {
        mView.stopRefreshUI();
        return super.onFailure(url, error, errorNo, strMsg);
    }

    private class MyTask extends AsyncTask<String, Void, ArrayList<MessageView>>{

        @Override
        protected void onPreExecute() {
             LogUtil.i(TAG,"begin init notic list !!");
        }

        @Override
        protected ArrayList<MessageView> doInBackground(String... params) {
            return mModel.getNotiList();
        }

        @Override
        protected void onPostExecute(ArrayList<MessageView> messageViews) {
            if (messageViews != null && messageViews.size() > 0){
                LogUtil.i(TAG,"the notic db size is ::"+messageViews.size());
                // The list is cleared before adding, so repeated getNoti calls replace the rows
                // instead of duplicating them.
                mAdapter.clearList();
                mAdapter.addAllData(messageViews);
                mView.setListShowLast();
                if (mInbox != null){
                    // Unread notices are fetched only when the database already had rows and the
                    // inbox reports a positive unread count.
                    if (mInbox.getUreadCount() > 0){
                        getUnReadNotic();
                    }
                }
            }else {
                LogUtil.i(TAG,"the notic db is empty so get them from server");
        // Both ids are required; if either is empty, nothing is requested and the list stays
        // empty.
        if (StringUtil.isEmpty(mInbox.getMsgInboxId()) || StringUtil.isEmpty(mInbox.getReceiveId())) {
            LogUtil.i(TAG, "receivedId or msgInboxId is null");
        } else {
            // Passes 0 where getUnReadNotic passes 1, and routes the reply to this presenter's
            // onSuccess and handleData.
            mModel.getMsgFromServer(mInbox.getReceiveId(), 0, mInbox.getMsgInboxId(), NotiPresenter.this);
        }
            }
        }
    }
    public void getUnReadNotic(){
        if (mInbox != null){
            LogUtil.i(TAG,"the unread count is ::"+mInbox.getUreadCount());
            // A separate anonymous callback handles this request, so its reply is appended to the
            // list instead of going through handleData.
            mModel.getMsgFromServer(mInbox.getReceiveId(), 1, mInbox.getMsgInboxId(), new Presenter(){
                @Override
                public boolean onStart(String url) {
                    mView.startRefreshUI();
                    return super.onStart(url);
                }

                @Override
                public boolean onSuccess(String url, Object result) {
                    mView.stopRefreshUI();
                    if (!super.onSuccess(url, result)){
                        if(url == "/msg/getSystemMsg.gg"){
                            if (result instanceof GetMsgReponse){
                                final GetMsgReponse reponse =(GetMsgReponse) result;
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(
                                                Void... params) {
                                            ContentResolver resolver = MyApplication
                                                    .getInstance().getContentResolver();
                                            NotiContract.InsertUnreadMsg(resolver,
                                                    reponse.getMsgList());
                                            return null;
                                        }
                                    }.execute();

                                // Rows are appended on the main thread right away, while the
                                // database insert may still be running.
                                mAdapter.addAllData(reponse.getMsgList());
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean onFailure(String url, Throwable error, int errorNo, String strMsg){
                    mView.stopRefreshUI();
                    return super.onFailure(url, error, errorNo, strMsg);
                }
            });
        }
    }
}
