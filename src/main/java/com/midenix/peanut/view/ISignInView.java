package com.midenix.peanut.view;

/**
 * Sign-in screen contract; supplies the form values and drives the code-button countdown.
 */
public interface ISignInView {
    public String getPhone();
    public String getCode();
    public String getPassword();
    public String getThirdpartyid();
    public void showCountDown();
    public void resetGetCodeBtn();
    public void showToast(String msg);
    public void moveToIndex();
}
