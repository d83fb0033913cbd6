/*
 * Callbacks for a theme detail screen that lists the topics under one theme. They cover the theme
 * load, topic-list refresh with separate not-found, error and server-error cases, per-topic
 * clicks, and results for sending a comment and reporting content.
 */
package com.midenix.peanut.view;

import android.content.Intent;

import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;

/**
 * Theme detail contract: theme and topic list, item clicks and the comment and report results.
 */
public interface ITopicThemeDetailView {
    public void afterGetBbsTheme();
    public void onGetBbsThemeError();
    /**
     * Takes the whole list response rather than a plain list.
     */
    public void refreshTopiclist(GetBbsTopicListResponse response);
    public void onTopicListNotFound();
    public void onGetTopicListError();
    public void onGetTopicListServerError();
    public void refreshReminds(boolean hasReminds);
    public void clickStartActivity(Intent intent);
    public void onPhotoItemClick(BbsTopicView data, int position);
    public void onClickPraise(BbsTopicView data);
    /**
     * Besides the topic, this carries the tapped row's position.
     */
    public void onClickSendComment(BbsTopicView data, int position);
    public void onClickReport(BbsTopicView data);
    public void onSendCommentSuccess();
    public void onSendCommentFail();
    public void onReportContentSuccess();
    public void onReportContentFail();
}
