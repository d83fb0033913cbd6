package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsTheme;

import java.util.List;

/**
 * Send topic contract: theme list plus send result callbacks.
 */
public interface ISendTopicView {
    public void refreshListView(List<BbsTheme> data);
    public void back();
    public void onSendTopicSuccess();
    public void onSendTopicFail();
    public void onSendTopicServerError();
    public void onSendTopicDenil();
}
