/*
 * Shows the message inbox list. getData runs MyLoadTask, which reads inbox rows from the local
 * database in the background. Back on the main thread it fills the adapter, or, when the database
 * is empty, clears the adapter and asks the server for page 1 with up to 100 entries. handleData
 * writes server results into the database and leaves the adapter untouched. deleteConversation
 * sends a delete request and remembers the id. A status-1 reply then removes that local row in the
 * background and runs MyLoadTask again.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.midenix.peanut.adapter.Tab4ListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.IMsgBoxModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.MsgBoxModelImpl;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IMsgBoxView;

import java.util.ArrayList;
import java.util.List;

public class MsgBoxPresenter extends Presenter{
    public final static String TAG = MsgBoxPresenter.class.getSimpleName();
    private IMsgBoxView mView;
    private IMsgBoxModel mModel;
    private Tab4ListAdapter mAdapter;
    /**
     * Every server request, automatic or manual, asks for this same first page of at most
     * PAGE_SIZE entries.
     */
    private final static int PAGE = 1;
    private final static int PAGE_SIZE = 100;
    /**
     * Holds only the most recent id passed to deleteConversation, and is read when the delete
     * response arrives.
     */
    private String msgInboxId;

    public MsgBoxPresenter(IMsgBoxView iMsgBoxView) {
        super();
        mModel = new MsgBoxModelImpl();
        mView = iMsgBoxView;
        mAdapter = new Tab4ListAdapter();
    }
    public void getData() {
        MyLoadTask task = new MyLoadTask();
        task.execute();
    }
    @Override
    void showToast(String msg) {

    }
    @Override
    public boolean onStart(String url) {
        return true;
    }
    @Override
    public boolean onSuccess(String url, Object result) {
        // Refresh is stopped before the base class can consume the response, so the spinner ends
        // on every reply.
        mView.stopRefresh();
        if (!super.onSuccess(url, result)) {
            if (url == "/msg/getMsgInbox.gg") {
                if (result != null && result instanceof GetMsgInboxResponse) {
                    GetMsgInboxResponse response = (GetMsgInboxResponse) result;
                    handleData(response);

                }
            }else if(url == "/msg/deleteMsgInbox.gg"){
                if (result instanceof CommonResponse){
                    CommonResponse response = (CommonResponse)result;
                    if (response.getStatus() == 1){
                        // The local delete runs off the main thread, and the list is reloaded from
                        // the database only after it completes.
                        new AsyncTask<Void, Void, Void>(){
                            @Override
                            protected Void doInBackground(Void... params) {
                                ContactsContract.delectMsgInbox(MyApplication.getInstance().getContentResolver(),msgInboxId);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                MyLoadTask task = new MyLoadTask();
                                task.execute();
                            }
                        }.execute();
                    }else {
                        LogUtil.i(TAG,"delete msginbox fail !! ");
                    }
                }
            }
        }
        return true;
    }
    @Override
    public boolean onFailure(String url, Throwable error, int errorNo,
                             String strMsg) {
        mView.stopRefresh();
        if (!super.onFailure(url, error, errorNo, strMsg)) {

        }
        return true;
    }
    private void handleData(final GetMsgInboxResponse response){
        // Error code -12 and an empty or null list both leave the database unchanged.
        if (response.getErrorCode() != -12) {

            if (response.getListMsgBox() != null&&response.getListMsgBox().size()>0){
            LogUtil.i(TAG,"the msgbox size is ::"+response.getListMsgBox().size());

            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
            ContactsContract.insertAllData(resolver,response.getListMsgBox());
         }
        }
    }
    /**
     * 下拉加载
     */
    public void getMsgInboxByUser(){
        LogUtil.i(TAG,"get msginbox by hand");
        // Pull-to-refresh goes straight to the server, with the same page and size as the fallback
        // in MyLoadTask.
        mModel.getMsgInBoxFromServer(PAGE, PAGE_SIZE, mView.getPortraitWidth(), mView.getPortraitHigh(), this);
    }
    private class MyLoadTask extends AsyncTask<Void, Void, List<MessageInboxView>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<MessageInboxView> doInBackground(Void... params) {
            LogUtil.i(TAG,"start a task to get msgbox from local db");
            return mModel.getMsgInBoxFromDb();
        }

        @Override
        protected void onPostExecute(List<MessageInboxView> result) {
            if (result != null && result.size() > 0) {
                LogUtil.i(TAG,"the db contained msgbox size is ::"+result.size());
                // The cast requires the model to return an ArrayList.
                mAdapter.addAllData((ArrayList<MessageInboxView>) result);
                mView.setAdapter(mAdapter);
                mView.stopRefresh();

            } else {          //DB中无数据还是去服务器取
                // The adapter is emptied before the server request, so the empty page shows while
                // that request is pending.
                mAdapter.clearList();
                mAdapter.notifyDataSetChanged();
                LogUtil.i(TAG,"the db contained msgbox size is null, so get it from server");
                mModel.getMsgInBoxFromServer(PAGE, PAGE_SIZE, mView.getPortraitWidth(),mView.getPortraitHigh(),MsgBoxPresenter.this);
            }
            // The empty page is chosen from the adapter's count after either branch, not from the
            // query result.
            if (mAdapter != null){
                if (mAdapter.getCount() <= 0){
                  mView.showEmptyPage();
                }else {
                    mView.closeEmptyPage();
                }
            }

        }
    }
    public void deleteConversation(String msgInboxId){
        if (mModel != null){
            mModel.deleteMsgInbox(msgInboxId, this);
            // The id is stored after the request is issued, so the response handler reads this
            // value.
            this.msgInboxId = msgInboxId;
        }
    }
}
