package com.midenix.peanut.view;

import com.midenix.peanut.adapter.Tab4ListAdapter;

/**
 * Message box contract: toggles an empty page, reports portrait size, ends refresh, shows toasts
 * and takes a Tab4ListAdapter.
 */
public interface IMsgBoxView {
	public void showEmptyPage();
	public void closeEmptyPage();
	public int getPortraitWidth();
	public int getPortraitHigh();
	public void stopRefresh();
	public void showToast(String msg);
	public void setAdapter(Tab4ListAdapter adapter);
}
