package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsTheme;

import java.util.List;

/**
 * Topic tab contract: theme list and reminds.
 */
public interface ITopicView {
    public void refreshTheme(List<BbsTheme> data);
    public void refreshReminds(boolean hasReminds);
    public void onGetBbsThemeError();
    public void onGetBbsThemeServerError();
}
