package com.midenix.peanut.view;

/**
 * Single callback that gives a home screen the latest unread count.
 */
public interface IHomeView {
    void refreshUnreadCount(int count);
}
