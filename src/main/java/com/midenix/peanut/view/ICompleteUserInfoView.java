package com.midenix.peanut.view;

/**
 * First user info step contract; supplies nickname and sex.
 */
public interface ICompleteUserInfoView {
    public String getNickName();
    public int getSex();
    public void moveToNext();
    public void showToast(String msg);
}
