/*
 * Drives a topic detail screen. Each public method forwards one request to a TopicModelImpl for
 * the topic, its comments, reminders, a new comment or a deletion, and always passes this
 * presenter as the callback; reports skip the model and go to the NetworkDataApi singleton.
 * Responses return through onSuccess, which lets the base Presenter handle them first. It then
 * routes by the response's error code and, for ordinary codes, by the request path tag to one view
 * method. Reminder lists are also saved on a long pool thread after the view is told, and failures
 * reach the view only for comment sending and reporting.
 */
package com.midenix.peanut.presenter;

import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.BaseResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ThreadManager;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ITopicDetailView;

import java.util.List;

public class TopicDetailPresenter extends Presenter{

    /**
     * Set once in the constructor; every outcome of every request is reported to this view.
     */
    private ITopicDetailView mDetailView;
    private ITopicModel mTopicModel;
    
    public TopicDetailPresenter(ITopicDetailView iTopicDetailView){
        this.mTopicModel = new TopicModelImpl();
        this.mDetailView = iTopicDetailView;
    }
    
    //获得帖子详情的Presenter
    public void getBbsTopic(String topicId,int width,int height){
        // The model takes the sizes first and the topic id last, so the arguments are reordered
        // here.
        mTopicModel.getBbsTopic(width, height, topicId,this);
    }
    
    //获得评论区列表的Presenter
    public void getBbsCommentList(String topicId,int page ,int pageSize){
        // Same reordering: page and pageSize go ahead of the topic id.
        mTopicModel.getBbsCommentList(page, pageSize, topicId, this);
    }

    //获取话题提醒
    public void getBbsUserRemind() {
        // Both dimensions are 60 dp converted to pixels for the current display, and the third
        // argument is fixed at 1.
        mTopicModel.getBbsUserRemind(UIUtils.dip2px(60), UIUtils.dip2px(60), 1,this);
    }
    
    //发送评论的请求
    public void sendComment(String commentContent,String receiveUserId,String themeId,String topicId,String topicContent,int isReply){
        mTopicModel.sendComment(commentContent, receiveUserId, themeId, topicId, topicContent, isReply,this);
    }
    
    public void delComment(String commnetId){
        // The result comes back under the "/bbs/delTopicComment.gg" tag and is reported as success
        // or failure by its status.
        mTopicModel.delTopicComment(commnetId, this);
    }

    public void report(String contentId, String reportContent,
            int contentType, int reportType, String reportUserId,
            String reportNickName) {
        // Bypasses the model; the result comes back under "/report/reportContent.gg", or through
        // onFailure.
        NetworkDataApi.getInstance().reportContent(contentId, reportContent, contentType, reportType, reportUserId, reportNickName, this);
    }
    
    public void deleteTopic(String topicId) {
        mTopicModel.delTopic(topicId, this);
    }
    
    @Override
    public boolean onStart(final String tag) {
        // Returns true without calling the base onStart, so whatever that method does is skipped
        // for this screen.
        return true;
    }

    @Override
    public boolean onSuccess(final String tag, Object object) {
        // Only responses the base class leaves unhandled, signalled by it returning false, are
        // processed here.
        if(!super.onSuccess(tag, object)){
            // The cast comes before any instanceof check, so every response routed here must
            // extend BaseResponse.
            BaseResponse r = (BaseResponse)object;
            // The error code is checked before the tag, so these codes apply to any request: a -22
            // answer to the topic request still calls onCommentListNotFound, and a -35 or -24
            // answer to a delete still reports a send-comment failure.
            switch(r.getErrorCode()) {
            case -35:
                mDetailView.onSendCommentFail();
                break;
            case -24:
                mDetailView.onSendCommentFail();
                break;
            case -22:// 评论没有回复
                mDetailView.onCommentListNotFound();
                break;
            case -21: // 话题不存在
                mDetailView.onTopicNotFound();
                break;
            default:
                // Every other error code is routed by request path; a response whose type does not
                // match its tag is dropped without a view call.
                if("/bbs/getBbsTopic.gg".equals(tag)){
                    if(object instanceof GetBbsTopicResponse) {
                        GetBbsTopicResponse response = (GetBbsTopicResponse)object;
                        mDetailView.refreshTopicView(response.getBbsTopicView());
                    }
                }else if("/bbs/getBbsCommentList.gg".equals(tag)){
                    if(object instanceof GetBbsCommentListResponse) {
                        GetBbsCommentListResponse response = (GetBbsCommentListResponse)object;
                        mDetailView.refreshReplyView(response.getBbsCommentViewList());
                    }
                }else if("/bbs/sendComment.gg".equals(tag)){
                    if(object instanceof CommonResponse) {
                        CommonResponse response = (CommonResponse)object;
                        // If the interceptor claims the error code, with 4 as its second argument,
                        // neither success nor failure is sent to the view.
                        boolean actionIntercept = IntentUtils.actionIntercept(response.getErrorCode(), 4);
                        if(actionIntercept) 
                            return true;
                        int status = response.getStatus();
                        // Only status 1 counts as success and any other value, 0 included, reports
                        // failure; deletion and reporting below follow the same rule.
                        if(status==1){
                            mDetailView.onSendCommentSuccess();
                        }else{
                            mDetailView.onSendCommentFail();
                        }
                    }
                } else if("/bbs/delTopicComment.gg".equals(tag)){
                    if(object instanceof CommonResponse) {
                        CommonResponse response = (CommonResponse)object;
                        int status = response.getStatus();
                        if(status==1){
                            mDetailView.onDelCommentSuccess();
                        }else{
                            mDetailView.onDelCommentFail();
                        }
                    }
                } else if("/bbs/delTopic.gg".equals(tag)){
                    if(object instanceof CommonResponse) {
                        CommonResponse response = (CommonResponse)object;
                        int status = response.getStatus();
                        if(status==1){
                            mDetailView.onDelTopicSuccess();
                        }else{
                            mDetailView.onDelTopicFail();
                        }
                    }
                }else if("/bbs/getBbsUserRemind.gg".equals(tag)) {
                    if(object instanceof GetBbsUserRemindResponse) {
                        GetBbsUserRemindResponse response = (GetBbsUserRemindResponse)object;
                        final List<BbsUserRemindView> remindViewList = response.getRemindViewList();
                        // A null or empty list switches the indicator off. A non-empty list
                        // switches it on first, on the calling thread, and is then bulk-inserted
                        // on a long pool thread, so the database write runs off the calling
                        // thread.
                        if(remindViewList != null && remindViewList.size() > 0) {
                            mDetailView.refreshReminds(true);
                            ThreadManager.getLongPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mTopicModel.bulkInsertTopicAlerts(UIUtils.getContentResolver(), remindViewList);
                                }
                            });
                        }else {
                            mDetailView.refreshReminds(false);
                        }
                   }
                }else if("/report/reportContent.gg".equals(tag)){
                    if(object instanceof CommonResponse) {
                        CommonResponse response = (CommonResponse)object;
                        int status = response.getStatus();
                        if(status==1){
                            mDetailView.onReportContentSuccess();
                        }else{
                            mDetailView.onReportContentFail();
                        }
                    }
                }
                else{
                    // Unknown tags are only logged, and the method still returns true.
                    LogUtil.i(TAG,"the tag is not expected");
                }
            }
        }
        return true;
        
    }

    @Override
    public boolean onFailure(String url, Throwable t, int errorCode, String errorMsg) {
        // Only these two paths reach the view, whatever the error code; failed topic,
        // comment-list, reminder and delete requests produce no view call.
        if("/bbs/sendComment.gg".equals(url)) {
            mDetailView.onSendCommentFail();
        } else if("/report/reportContent.gg".equals(url)) {
            mDetailView.onReportContentFail();
        }
        return true;
    }
}
