package com.midenix.peanut.view;

/**
 * Account binding contract; supplies the phone and drives the code-button countdown.
 */
public interface IAccountBindleView {
    public String getPhone();
    public void showToast(String msg);
    public void resetGetCodeBtn();
    public void showCountDown();
    public void bindleSuccess();
}
