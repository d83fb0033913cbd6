package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserBlackListView;

import java.util.List;

/**
 * Blacklist screen contract: list refresh plus delete and load result callbacks.
 */
public interface IBlackListView {
    public void refreshListView(List<UserBlackListView> infos);
    public void clickDelBlacklist(int position, String blackUserId);
    public void onDelBlacklistSuccess();
    public void onDelBlacklistFail();
    public void onGetBlacklistFail();
    public void onBlacklistNull();
}
