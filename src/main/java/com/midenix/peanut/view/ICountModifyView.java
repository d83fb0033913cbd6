package com.midenix.peanut.view;

/**
 * Password modify outcomes; each result case has its own callback.
 */
public interface ICountModifyView {
    public void onModifySuccess();
    public void onModifyFail();
    public void onModifyError();
    public void onModifyPswError();
}
