/*
 * Fills a list of likes for the like screen, from the local database or from the server. The
 * constructor hands the adapter to the view at once, so later data only has to change the adapter.
 * getData() asks the server for type 0. getData(inbox) first reads the database on a background
 * task and falls back to the server when no rows come back. When rows exist and the inbox has
 * unread items, getData(inbox) instead calls getUnReadPraise, which fetches type 1, stores it and
 * appends it. The progress dialog belongs to this presenter's own requests; the unread fetch uses
 * the view's refresh indicator instead.
 */
package com.midenix.peanut.presenter;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.midenix.peanut.adapter.LikeListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.LikeContract;
import com.midenix.peanut.model.ILikeModel;
import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.LikeModelImpl;
import com.midenix.peanut.model.response.GetLikeResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ILikeView;
import com.midenix.peanut.view.activityimpl.LikeActivity;

import java.util.List;

public class LikePresenter extends Presenter{

    public static final String TAG = LikePresenter.class.getSimpleName();

    private ILikeView mView;
    private ILikeModel mModel;
    private LikeListAdapter mAdapter;

    public LikePresenter(ILikeView view) {
        mView = view;
        mModel = new LikeModelImpl();
        mAdapter = new LikeListAdapter();
        // The adapter is attached before any data arrives. handleData and the database task only
        // need to fill it.
        view.setAdapterF(mAdapter);
    }

    public void getData() {
        if (mModel != null) {
            // Type 0 is the one used for the full list. getUnReadPraise passes 1.
            mModel.getLikeFromServer(0, this);
        }
    }

    /**
     * Set only by getData(inbox). getUnReadPraise does nothing while it is null, so calling
     * getData() alone never fetches unread items.
     */
    private MessageInboxView inbox;

    public void getData(MessageInboxView inbox) {
        this.inbox = inbox;
        // The database read runs on a background thread. The task's onPostExecute decides whether
        // the server is needed.
        new MyTask().execute();

    }

    @Override
    public boolean onStart(String tag) {
        // The view is cast to LikeActivity to get its fragment manager, so this presenter expects
        // a view of that class.
        DialogUtils.showProgressFragment(null, ((LikeActivity)mView).getSupportFragmentManager());
        return true;
    }

    @Override
    public boolean onSuccess(String tag, Object object) {
        if (!super.onSuccess(tag, object)) {
            if (tag == "/msg/getCollectList.gg") {
                if (object instanceof GetLikeResponse) {
                    final GetLikeResponse response = (GetLikeResponse) object;
                    handleData(response);
                    // The dialog is closed here only for a GetLikeResponse under this tag, and
                    // afterwards handleData has already updated the adapter.
                    DialogUtils.closeProgressFragment();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, t, errorCode, errorMsg);
    }

    /**
     * Sends this presenter's toast messages to the view.
     */
    @Override
    void showToast(String msg) {
        mView.showToast(msg);
    }

    /**
     * @Title:handleData
     * @Description:处理数据
     * @param response
     */
    private void handleData(GetLikeResponse response) {
        // Error code -26 means the server has no likes, as the log line says. The server's message
        // is shown and the current list is left untouched.
        if (response.getErrorCode() == -26) {
            LogUtil.i(TAG, "the like list data from server is null");
            mView.showToast(response.getErrorMsg());
        } else {
            // The list is cleared before the new data is added, so a server reply replaces what
            // the database task loaded.
            mAdapter.clearList();
            mAdapter.addAllData(response.getCollectMsgViewList());
        }
    }

    public void getUnReadPraise() {
        if (inbox != null) {
            // A separate anonymous callback shows the view's refresh indicator instead of the
            // progress dialog, and it appends the reply rather than replacing the list.
            mModel.getLikeFromServer(1, new Presenter() {
                @Override
                public boolean onStart(String tag) {
                    mView.startRefreshUI();
                    return super.onStart(tag);
                }

                @Override
                public boolean onSuccess(String tag, Object object) {
                    mView.stopRefreshUI();
                    if (!super.onSuccess(tag, object)) {
                        if (tag == "/msg/getCollectList.gg") {
                            if (object instanceof GetLikeResponse) {
                                final GetLikeResponse response = (GetLikeResponse) object;
                                if (response.getErrorCode() == -26) {
                                    LogUtil.i(TAG, "the like list data from server is null");
                                } else {
                                    // The unread rows are written to the database in the
                                    // background. The adapter below is updated on the main thread
                                    // without waiting for that write.
                                    new AsyncTask<Void, Void, Void>(){

                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
                                            LikeContract.insertUnreadData(resolver, response.getCollectMsgViewList());
                                            return null;
                                        }
                                    }.execute();

                                    // Unlike handleData, nothing is cleared here, so unread items
                                    // are added after the rows already loaded from the database.
                                    if (mAdapter != null) {
                                        mAdapter.addAllData(response.getCollectMsgViewList());
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
                    mView.stopRefreshUI();
                    return super.onFailure(url, t, errorCode, errorMsg);
                }
            });
        }

    }

    private class MyTask extends AsyncTask<Void, Void, List<LikeView>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<LikeView> doInBackground(Void... params) {
            LogUtil.i(TAG, "get data from table -- praise");
            return mModel.getLikeFromDb();
        }

        @Override
        protected void onPostExecute(List<LikeView> result) {
            // A null result and an empty result both fall through to the server request.
            if (result != null && result.size() > 0) {
                LogUtil.i(TAG, "the praise from db size is ::" + result.size());
                mAdapter.clearList();
                mAdapter.addAllData(result);
                // Unread items are fetched only when the database returned rows and the inbox
                // reports an unread count above 0. For example, 3 rows with an unread count of 2
                // triggers a type 1 fetch.
                if (inbox != null && inbox.getUreadCount() > 0) {
                    getUnReadPraise();
                }
            } else {
                LogUtil.i(TAG, "the db praise is null so get data fome server");
                // The outer presenter is the callback, so this reply goes through handleData and
                // the progress dialog.
                mModel.getLikeFromServer(0, LikePresenter.this);
            }
        }
    }
}
