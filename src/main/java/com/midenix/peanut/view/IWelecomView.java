package com.midenix.peanut.view;

/**
 * Welcome screen contract; called once the device is activated.
 */
public interface IWelecomView {
    public void activateSuccess();
}
