package com.midenix.peanut.view;

/**
 * Chat list contract; refreshUI redraws after the conversations change.
 */
public interface IHxChatView {
    public void refreshUI();
}
