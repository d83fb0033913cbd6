/*
 * Contract for objects that handle a back press and return a boolean.
 */
package com.midenix.peanut.view.fragmentimpl;

public interface IBackPressListener {
    boolean onBackPress();
}
