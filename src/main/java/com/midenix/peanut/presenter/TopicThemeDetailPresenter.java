/*
 * Backs a theme detail screen. Requests for the theme's topic list, the theme set, reminders and
 * comment sending go through a TopicModelImpl, reports go through the NetworkDataApi singleton,
 * and each passes this presenter as the callback. onSuccess lets the base Presenter act first,
 * then maps error code -20 to a not-found callback and otherwise dispatches by request path to one
 * view method. Theme lists and reminders are persisted on a long pool thread, and for themes the
 * view's afterGetBbsTheme is called from that thread once the insert has finished. onFailure
 * reports comment and report failures by path, and topic-list and theme failures by HTTP code.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicThemeDetailView;

import java.util.Collections;
import java.util.List;

public class TopicThemeDetailPresenter extends Presenter{

    /**
     * Package-private view reference, set once by the constructor; every outcome is delivered to
     * it.
     */
    ITopicThemeDetailView mView;
    private ITopicModel mTopicModel;

    public TopicThemeDetailPresenter(ITopicThemeDetailView detailView) {
        mTopicModel = new TopicModelImpl();
        mView = detailView;
    }

    public void getBbsTopicList(String themeId, int width, int height, int page, int pageSize) {
        // The model expects sizes and paging before the theme id, so the arguments are reordered.
        mTopicModel.getBbsTopicList(width, height, page, pageSize, themeId, this);
    }

    // 获得theme
    public void getBbsTheme() {
        mTopicModel.getBbsTheme(this);
    }

    public void report(String contentId, String reportContent,
            int contentType, int reportType, String reportUserId,
            String reportNickName) {
        NetworkDataApi.getInstance().reportContent(contentId, reportContent, contentType, reportType, reportUserId, reportNickName, this);
    }

    public void getBbsUserRemind() {
        // Fixed values: a 60 dp square converted to pixels and 1 as the third argument, the same
        // as the other topic presenters.
        mTopicModel.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), 1,this);
    }
    
    //发送评论的请求
    public void sendComment(String commentContent,String receiveUserId,String themeId,String topicId,String topicContent,int isReply){
        mTopicModel.sendComment(commentContent, receiveUserId, themeId, topicId, topicContent, isReply,this);
    }
    
    @Override
    public boolean onSuccess(String tag, Object object) {
        if (!super.onSuccess(tag, object)) {
            // The cast comes before any type check, so every response arriving here must extend
            // BaseResponse.
            BaseResponse r = (BaseResponse)object;
            switch(r.getErrorCode()) {
            // A -20 code calls onTopicListNotFound whatever the request was, so a -20 answer to
            // the comment or theme request also shows as a missing topic list.
            case -20:
                mView.onTopicListNotFound();
                break;
            default:
                if ("/bbs/getBbsTopicList.gg".equals(tag)) {
                    if (object instanceof GetBbsTopicListResponse) {
                        GetBbsTopicListResponse response = (GetBbsTopicListResponse)object;
                        // 刷新话题列表
                        mView.refreshTopiclist(response);
                    }
                } else if("/bbs/sendComment.gg".equals(tag)){
                    if(object instanceof CommonResponse) {
                        CommonResponse response = (CommonResponse)object;
                        int status = response.getStatus();
                        // Only status 1 counts as success for sending, and likewise for reporting
                        // below.
                        if(status==1){
                            mView.onSendCommentSuccess();
                        }else{
                            mView.onSendCommentFail();
                        }
                    }
                } else if ("/bbs/getBbsTheme.gg".equals(tag)) {
                    if (object instanceof GetBbsThemeResponse) {
                        GetBbsThemeResponse response = (GetBbsThemeResponse)object;
                        // 保存theme到数据库
                        final List<BbsTheme> themeList = response.getThemeList();
                        // With a null or empty list nothing is cached and afterGetBbsTheme is
                        // never called, so the view gets no signal for that response.
                        if (themeList != null && themeList.size() > 0) {
                            ThreadManager.getLongPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // 讲内存数据集应用到内存中，同时并把网络数据集更新到数据库
                                    MyApplication.getInstance().setBbsThemes(themeList);
                                    mTopicModel.bulkInsertTheme(UIUtils.getContentResolver(), themeList);
                                    // Runs on the pool thread after the cache update and the
                                    // database insert, not on the thread that delivered the
                                    // response.
                                    mView.afterGetBbsTheme();
                                }
                            });
                        }
                    }
                } else if("/bbs/getBbsUserRemind.gg".equals(tag)) {
                    if(object instanceof GetBbsUserRemindResponse) {
                        GetBbsUserRemindResponse response = (GetBbsUserRemindResponse)object;
                        final List<BbsUserRemindView> remindViewList = response.getRemindViewList();
                        if(remindViewList != null) {
                            // Every null entry is dropped before the bulk insert.
                            remindViewList.removeAll(Collections.singleton(null));
                            // removeAll changes the response's own list, so the insert below sees
                            // the filtered list. For example, [a, null] becomes [a] and switches
                            // the indicator on, while a list holding only nulls becomes empty and
                            // switches it off.
                            if (remindViewList.size() > 0) {
                                mView.refreshReminds(true);
                                ThreadManager.getLongPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTopicModel.bulkInsertTopicAlerts(UIUtils.getContentResolver(), remindViewList);
                                    }
                                });
                            } else {
                                mView.refreshReminds(false);
                            }
                        }else {
                            // A null list is treated like an empty one.
                            mView.refreshReminds(false);
                        }
                    }
                } else if("/report/reportContent.gg".equals(tag)){
                    if(object instanceof CommonResponse) {
                        CommonResponse response = (CommonResponse)object;
                        int status = response.getStatus();
                        if(status==1){
                            mView.onReportContentSuccess();
                        }else{
                            mView.onReportContentFail();
                        }
                    }
                } else {
                    // Unknown tags are only logged, and the method still returns true.
                    LogUtil.i(TAG, "the tag is not expected");
                }
            }

        }
        return true;

    }
    
    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        // Comment-send and report failures are reported whatever the code.
        if("/bbs/sendComment.gg".equals(url)) {
            mView.onSendCommentFail();
        } else if("/report/reportContent.gg".equals(url)) {
            mView.onReportContentFail();
        }
        // The switch runs for every failure, but send-comment and report paths match no branch
        // inside it, so each failure makes at most one view call. For example, a topic-list
        // failure with 403 calls onGetTopicListError and one with 502 calls
        // onGetTopicListServerError.
        switch(errorCode) {
        // 404, 500 and 502 are grouped as server errors, and only the topic list reports them
        // differently. Theme failures get the same callback in both branches.
        case 404:
        case 500:
        case 502:
            if("/bbs/getBbsTopicList.gg".equals(url)) {
                mView.onGetTopicListServerError();
            } else if("/bbs/getBbsTheme.gg".equals(url)) {
                mView.onGetBbsThemeError();
            }
            break;
       default:
           if("/bbs/getBbsTopicList.gg".equals(url)) {
               mView.onGetTopicListError();
           } else if("/bbs/getBbsTheme.gg".equals(url)) {
               mView.onGetBbsThemeError();
           }
           break;
        }
        
        // Every failure is reported as handled.
        return true;
    }

}
