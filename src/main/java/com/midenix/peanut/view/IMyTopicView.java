package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.BbsTopicView;

import java.util.List;

/**
 * My topics contract: list refresh, empty result and theme click.
 */
public interface IMyTopicView {
    public void refreshListView(List<BbsTopicView> data);
    public void onMeTopicListNotFound();
    public void onClickTheme(BbsTopicView data);
}
