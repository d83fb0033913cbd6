/*
 * Drives a list screen of recommended users and notes, a filter action and a reminder poll,
 * handing each request to a model with this presenter as its callback. Replies come back through
 * onStart, onSuccess and onFailure, which toggle the view's refresh indicator and branch on the
 * request path. The recommend reply is laid out by handleData into one shared adapter, mixed with
 * whichever marketing ad windows are active at that moment. Row actions on the adapter call back
 * into sayHi and notePraise, which give each request its own anonymous Presenter so the reply can
 * refresh the exact row that was tapped. Poll results holding at least one reminder are written to
 * the content resolver on a long-lived thread pool.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.peanut.adapter.Tab1ListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.Advertisement;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.Tab1Model;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITab1View;
import com.zxinsight.MarketingHelper;

import java.util.Collections;
import java.util.List;

public class Tab1Presenter extends Presenter implements Tab1ListAdapter.Tab1ListAdapterListener {

    private ITab1View mView;
    /**
     * One model instance serves the feed, the filter update and the row actions for the
     * presenter's whole life.
     */
    private Tab1Model mModel = new Tab1Model();
    /**
     * Built once in the constructor and handed to the view again on every feed reply; handleData
     * clears it first, so each reply replaces the list rather than appending to it.
     */
    private Tab1ListAdapter mAdapter;

    public Tab1Presenter(ITab1View view) {
        this.mView = view;
        mAdapter = new Tab1ListAdapter(mView);
        // Registering this as the listener is what routes hi, like and praise taps from list rows
        // into sayHi and notePraise below.
        mAdapter.setAdapterListener(this);
    }

    /**
     * A fresh TopicModelImpl is made per call. Its reply reaches onSuccess below, which has
     * branches only for the recommend, filter and reminder-poll paths, so only super.onSuccess and
     * the indicator stop apply to it.
     */
    public void delAllUserRemind() {
        ITopicModel mtopicModel = new TopicModelImpl();
        mtopicModel.delAllUserRemind(this);
    }

    public void getData() {
        RecommendNotesViewResquest request = new RecommendNotesViewResquest();
        // The view's current height and width travel with the request; the reply is passed to
        // handleData from onSuccess.
        request.setHeight(mView.getHeight());
        request.setWidth(mView.getWidth());
        mModel.getData(request, this);
    }

    public void getBbsUserRemind() {
        ITopicModel mtopicModel = new TopicModelImpl();
        // Arguments follow the order TopicAlertPresenter uses: width and height, here 60dp each
        // converted to pixels, then the isRead value 1.
        mtopicModel.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), 1,
                this);
    }

    /**
     * Every request started through this presenter shows the refresh indicator; super.onStart is
     * not consulted and true is always returned.
     */
    @Override
    public boolean onStart(String response) {
        mView.startRefreshUI();
        return true;
    }

    @Override
    public boolean onSuccess(String response, Object bean) {
        // The indicator is stopped first, so it clears even when super.onSuccess returns true and
        // the branches below are skipped.
        mView.stopRefreshUI();
        // The path-specific branches run only when super.onSuccess returns false; whichever branch
        // runs, true is returned.
        if (!super.onSuccess(response, bean)) {
            if (response == "/recommend/recommend.gg") {
                if (bean instanceof RecommendResponse) {
                    RecommendResponse users = (RecommendResponse) bean;
                    handleData(users);
                }
            } else if (response == "/recommend/updateUserTerm.gg") {
                if (bean instanceof CommonResponse) {
                    CommonResponse resp = (CommonResponse) bean;
                    // A status of 1 counts as success and calls the view's FilterRecommondData;
                    // any other status only shows a toast.
                    if (resp.getStatus() == 1) {
                        showToast("筛选成功");
                        mView.FilterRecommondData();
                    } else {
                        showToast("筛选失败");
                    }
                }
            } else if ("/bbs/getBbsUserRemind.gg".equals(response)) {
                if (bean instanceof GetBbsUserRemindResponse) {
                    GetBbsUserRemindResponse resp = (GetBbsUserRemindResponse) bean;
                    final List<BbsUserRemindView> remindViewList = resp.getRemindViewList();
                    // A null list and a list left empty after dropping nulls both end in
                    // refreshReminds(false).
                    if (remindViewList != null) {
                        // Every null entry is dropped, so the size check below counts only
                        // real items.
                        remindViewList.removeAll(Collections.singleton(null));
                        if (remindViewList.size() > 0) {
                            // The view is told about new reminders on the calling thread before
                            // the background save starts, so it does not wait for the database
                            // write.
                            mView.refreshReminds(true);
                            // 在后台线程保存轮询到的提醒
                            ThreadManager.getLongPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable holds the same list object, not a copy, and
                                    // writes it through a new TopicModelImpl on the long pool.
                                    TopicModelImpl mtopicModel = new TopicModelImpl();
                                    mtopicModel.bulkInsertTopicAlerts(UIUtils.getContentResolver(), remindViewList);
                                }
                            });

                        } else {
                            mView.refreshReminds(false);
                        }
                    } else {
                        mView.refreshReminds(false);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        // Every failure stops the indicator, and true is always returned whatever the base class
        // reports.
        mView.stopRefreshUI();
        if (!super.onFailure(url, t, errorCode, errorMsg)) {
        }
        return true;
    }

    /**
     * Items are appended in a fixed order: ad 1, the users, ad 2, the notes, ad 3. Ad 2 is tried
     * only when users exist and ad 3 only when notes exist. Example: with every ad window active,
     * three users and no notes, the adapter gets ad 1, the three users and ad 2, and ad 3 is never
     * requested. A null reply leaves the adapter and empty page untouched.
     */
    private void handleData(RecommendResponse users) {
        if (users != null) {
            mAdapter.clearData();

            // 广告1，并保存其话题id和名称
            Advertisement advertisement = getAdvertisement("AWBI1EFO");
            if (advertisement != null) {
                mAdapter.addAdertisement(advertisement);
                LogUtil.i(TAG, "add the advertisement 1");
                // The window's title is saved as the topic name and its description as the topic
                // id, and only while that window is active, so earlier saved values remain when it
                // is not.
                String topicName = MarketingHelper.currentMarketing(MyApplication.getInstance().getApplicationContext())
                        .getTitle("AWBI1EFO");
                String topicId = MarketingHelper.currentMarketing(MyApplication.getInstance().getApplicationContext())
                        .getDescription("AWBI1EFO");
                SharePreferenceUtil.saveString("KEY_TOPIC_THEMEID", topicId);
                SharePreferenceUtil.saveString("KEY_TOPIC_THEMENAME", topicName);
            }

            // 添加推荐用户
            if (users.getRecommendUsers() != null && users.getRecommendUsers().size() > 0) {
                mAdapter.addData(users.getRecommendUsers());
                LogUtil.i(TAG, "the recommend people notes is ::" + users.getRecommendUsers().size());
                advertisement = getAdvertisement("AVKP37GA");
                if (advertisement != null) {
                    mAdapter.addAdertisement(advertisement);
                    LogUtil.i(TAG, "add the advertisement 2");
                }
            } else {
                LogUtil.i(TAG, "the recommend people user is null");
            }

            // 添加推荐随记
            if (users.getRecommendNotes() != null && users.getRecommendNotes().size() > 0) {
                mAdapter.addData(users.getRecommendNotes());
                LogUtil.i(TAG, "the recommend people notes is ::" + users.getRecommendNotes().size());
                advertisement = getAdvertisement("9GF3H5HO");
                if (advertisement != null) {
                    mAdapter.addAdertisement(advertisement);
                    LogUtil.i(TAG, "add the advertisement 3");
                }

            } else {
                LogUtil.i(TAG, "the recommend people notes is null");
            }

            mView.SetAdapter(mAdapter);
            // The empty page is chosen from the adapter's count after all inserts, and the adapter
            // is set on the view in both cases.
            if (mAdapter.getCount() == 0) {
                mView.showEmptyPage();
            } else {
                mView.hiddenEmptyPage();
            }
        }
    }

    /**
     * Type 1 sends a hi and type 2 a like; any other type sends nothing, and an empty user id is
     * only logged. Each request gets its own anonymous Presenter capturing position, type and
     * root, so a successful reply refreshes the row that was tapped.
     */
    @Override
    public void sayHi(final UserView user, final int position, final int type, final View root) {
        if (!StringUtil.isEmpty(user.getUserId())) {
            if (type == 1) {
                mModel.sayHi(user.getUserId(), new Presenter() {

                    @Override
                    public boolean onSuccess(String response, Object bean) {
                        // Unlike the like callback below, this one does not call super.onSuccess
                        // and acts only on the hi path; a status other than 1 shows a toast.
                        if (response == "/msg/sayHi.gg") {
                            if (bean instanceof SendMsgResponse) {
                                SendMsgResponse resp = (SendMsgResponse) bean;
                                if (resp.getStatus() == 1) {
                                    mAdapter.refreshData(position, type, root);
                                } else {
                                    showToast("打招呼失败");
                                }
                            }
                        }
                        return true;
                    }
                });
            } else if (type == 2) {
                mModel.sayLove(user.getUserId(), new Presenter() {
                    @Override
                    public boolean onSuccess(String response, Object bean) {
                        // Here the base handling runs first, and the row is refreshed only when it
                        // returns false and the status is 1.
                        if (!super.onSuccess(response, bean)) {
                            if (bean instanceof BaseResponse) {
                                BaseResponse resp = (BaseResponse) bean;
                                if (resp.getStatus() == 1) {
                                    mAdapter.refreshData(position, type, root);
                                } else {
                                    showToast("喜欢失败");
                                }
                            }
                        }
                        return true;
                    }
                });
            }
        } else {
            LogUtil.i(TAG, "the userId is null");
        }
    }

    protected void insertSayHiMsg(final UserView user, final BaseResponse response) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                LogUtil.i(TAG, "insert msg into db start");
                MessageView sendMsg = new MessageView();
                String myId = MyApplication.getInstance().getUser_2().getUserId();
                if (StringUtil.isEmpty(myId)) {
                    LogUtil.i(TAG, "my userId is null");
                }
                LogUtil.i(TAG, "the receiveId = " + user.getUserId() + "my id =" + myId);
                sendMsg.setSendId(myId);
                sendMsg.setReceiveId(user.getUserId());
                sendMsg.setContent("我" + response.getMessage());
                sendMsg.setMsgType(2);
                sendMsg.setMsgStatus(2);
                sendMsg.setSendTime(response.getSendTime());
                sendMsg.setMsgFrom(1);
                sendMsg.setMsgContentId(response.getMsgContentId());
                return MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), sendMsg);
            }

            protected void onPostExecute(final Integer result) {

            }

        }.execute();
    }

    /**
     * Both the note's user id and note id must be non-empty, or only a log line results. The reply
     * is acted on only when type is 3; on status 1 the row is refreshed and then a local message
     * is recorded through createPraiseMsg.
     */
    @Override
    public void notePraise(final RecommendNotesView note, final int position, final int type, final View view) {
        if (!StringUtil.isEmpty(note.getUserId()) && !StringUtil.isEmpty(note.getNotesId())) {
            mModel.notePraise(note.getUserId(), note.getNotesId(), new Presenter() {
                @Override
                public boolean onSuccess(String response, Object bean) {
                    if (!super.onSuccess(response, bean)) {
                        if (type == 3) {
                            if (bean instanceof BaseResponse) {
                                BaseResponse resp = (BaseResponse) bean;
                                if (resp.getStatus() == 1) {
                                    mAdapter.refreshData(position, type, view);
                                    createPraiseMsg(note, resp);
                                } else {
                                    showToast("点赞失败");
                                }
                            }
                        }
                    }
                    return true;
                }
            });
        } else {
            LogUtil.i(TAG, "notePraise paremas userId or noteId is null");
        }
    }

    /**
     * Builds a local message record from the praise reply and inserts it through MessageContract
     * inside an AsyncTask's background step. The sender is the current user, the receiver the
     * note's author, and the content is the reply message prefixed with "我", while the type,
     * status and from fields are fixed numbers. An empty own id is only logged and the insert
     * still runs; the insert result is not used.
     */
    protected void createPraiseMsg(final RecommendNotesView mNote, final BaseResponse response) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                LogUtil.i(TAG, "insert msg into db start");
                MessageView sendMsg = new MessageView();
                String myId = MyApplication.getInstance().getUser_2().getUserId();
                if (StringUtil.isEmpty(myId)) {
                    LogUtil.i(TAG, "my userId is null");
                }
                LogUtil.i(TAG, "the receiveId = " + mNote.getUserId() + "my id =" + myId);
                sendMsg.setSendId(myId);
                sendMsg.setReceiveId(mNote.getUserId());
                sendMsg.setContent("我" + response.getMessage());
                sendMsg.setMsgType(2);
                sendMsg.setMsgStatus(2);
                sendMsg.setSendTime(response.getSendTime());
                sendMsg.setMsgFrom(1);
                sendMsg.setMsgContentId(response.getMsgContentId());
                UserNotesView notesView = new UserNotesView();
                // The first photo's small URL becomes the preview only when the photo list exists,
                // is non-empty and its first entry is non-null; otherwise the photo stays unset
                // while the content and id are still copied.
                if (mNote.getNotesPhotos() != null && mNote.getNotesPhotos().size() > 0 && mNote.getNotesPhotos().get(0) != null) {
                    notesView.setFirstPhoto(mNote.getNotesPhotos().get(0).getSmallPhotoUrl());
                }
                notesView.setNotesContent(mNote.getNotesContent());
                notesView.setNotesId(mNote.getNotesId());
                sendMsg.setUserNotesView(notesView);
                return MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), sendMsg);
            }

            protected void onPostExecute(final Integer result) {

            }

        }.execute();
    }

    /**
     * A null request is only logged; otherwise the reply arrives in onSuccess on the filter path,
     * where status 1 calls the view's FilterRecommondData.
     */
    public void modifyCondition(UpdateUserTermRequest request) {
        if (request != null) {
            mModel.updateUserTerm(request, this);
        } else {
            LogUtil.i(TAG, "the UpdateUserTermRequest request is null");
        }
    }

    /**
     * Returns a new Advertisement carrying only the window key when the marketing window is active
     * right now, and null otherwise; handleData skips a slot on null.
     */
    public Advertisement getAdvertisement(String windowKey) {
        Advertisement mAdvertisement = null;
        if (MarketingHelper.currentMarketing(MyApplication.getInstance().getApplicationContext()).isActive(windowKey)) {
            mAdvertisement = new Advertisement();
            mAdvertisement.setWindowKey(windowKey);
            MarketingHelper.currentMarketing(MyApplication.getInstance().getApplicationContext())
                    .getImageURL(windowKey);
            LogUtil.i(TAG, "the advertisement is" + windowKey + " == true");
        } else {
            LogUtil.i(TAG, "the advertisement is" + windowKey + " == false");
        }

        return mAdvertisement;
    }

}
