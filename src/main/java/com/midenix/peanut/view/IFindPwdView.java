package com.midenix.peanut.view;

/**
 * First find-password step contract; supplies the phone and moves on.
 */
public interface IFindPwdView {
    public String getPhone();
    public void goNext();
    public void showToast(String msg);
}
