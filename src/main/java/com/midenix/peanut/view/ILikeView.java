package com.midenix.peanut.view;

import com.midenix.peanut.adapter.LikeListAdapter;

/**
 * Like list contract; refresh start/stop calls should come in pairs.
 */
public interface ILikeView {
    public void startRefreshUI();
    public void stopRefreshUI();
    public void setAdapterF(LikeListAdapter adapter);
    public void showToast(String msg);
}
