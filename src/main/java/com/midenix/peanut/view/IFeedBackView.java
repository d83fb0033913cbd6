package com.midenix.peanut.view;

/**
 * Feedback screen contract: send success and failure callbacks.
 */
public interface IFeedBackView {
    public void onSendMsgSuccess();
    public void onSendMsgFailed();
}
