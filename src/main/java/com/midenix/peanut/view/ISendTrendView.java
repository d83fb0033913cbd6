package com.midenix.peanut.view;

/**
 * Send trend contract; supplies the text and gets the send results.
 */
public interface ISendTrendView {
    public String getTrend();
    public void startSend();
    public void showToast(String msg);
    public void onSendTrendSuccess();
    public void onSendTrendFail();
}
