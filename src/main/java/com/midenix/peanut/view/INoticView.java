package com.midenix.peanut.view;

import com.midenix.peanut.adapter.NotiListAdapter;

/**
 * Notice list contract: starts and stops refresh, takes a NotiListAdapter and scrolls to the last
 * item.
 */
public interface INoticView {

    public void startRefreshUI();

    public void stopRefreshUI();

    public void setAdapter(NotiListAdapter notiListAdapter);

    public void setListShowLast();

}
