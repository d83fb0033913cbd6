package com.midenix.peanut.view;

/**
 * Second find-password step contract; supplies phone, code and new password.
 */
public interface IFindPasswordSecondView {
    public String getPhone();
    public String getCode();
    public String getPwd();
    public void showCountDown();
    public void showToast(String msg);
    public void startAutoLogin();
}
