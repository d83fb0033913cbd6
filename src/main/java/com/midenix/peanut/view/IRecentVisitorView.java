package com.midenix.peanut.view;

import com.midenix.peanut.adapter.RecentVisitorListAdapter;

/**
 * Recent visitor list contract: starts and stops refresh and takes a RecentVisitorListAdapter.
 */
public interface IRecentVisitorView {

    public void startRefreshUI();
    public void stopRefreshUI();
    public void setAdapter(RecentVisitorListAdapter recentVisitorListAdapter);
}
