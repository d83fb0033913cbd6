package com.midenix.peanut.view;

/**
 * Identity verification contract; finish reports whether it succeeded.
 */
public interface IdentityVerticationView {
    public void showToast(String msg);
    public void finish(boolean isSuccess);
}
