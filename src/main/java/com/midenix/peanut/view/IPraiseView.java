package com.midenix.peanut.view;

import com.midenix.peanut.adapter.PraiseListAdapter;

/**
 * Praise list contract; refresh start/stop calls should come in pairs.
 */
public interface IPraiseView {
    public void startRefreshUI();
    public void stopRefreshUI();
    public void setAdapter(PraiseListAdapter adapter);
    public void showToast(String msg);
}
