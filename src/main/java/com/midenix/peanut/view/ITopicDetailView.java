/*
 * Callbacks for a topic detail screen. They redraw the topic and its replies and report the
 * not-found cases. Row actions come back with the tapped comment. Each send, delete and report
 * action has its own success and failure method.
 */
package com.midenix.peanut.view;

import android.content.Intent;

import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.BbsTopicView;

import java.util.List;

/**
 * Topic detail contract: topic and reply views, item clicks and the send, delete and report results.
 */
public interface ITopicDetailView {
    public void refreshTopicView(BbsTopicView topicView);
    public void onTopicNotFound();
    public void refreshReplyView(List<BbsCommentView> commentViews);
    public void onCommentListNotFound();
    /**
     * Takes only whether reminds exist, not the reminds themselves.
     */
    public void refreshReminds(boolean hasReminds);
    public void clickStartActivity(Intent intent);
    public void onReplyComment(BbsCommentView data);
    /**
     * Receives the comment the user chose to delete; the result comes back through the
     * delete-comment callbacks below.
     */
    public void onDelComment(BbsCommentView data);
    public void onSendCommentSuccess();
    public void onSendCommentFail();
    public void onDelCommentSuccess();
    public void onDelCommentFail();
    public void onDelTopicSuccess();
    public void onDelTopicFail();
    public void onReportContentSuccess();
    public void onReportContentFail();
}
