/*
 * Intercept screen actions: close, or open the user-info screen.
 */
package com.midenix.peanut.view;

/**
 * Intercept screen contract.
 */
public interface InterceptView {
    public void close();
    public void startUserInfoUI();
}
