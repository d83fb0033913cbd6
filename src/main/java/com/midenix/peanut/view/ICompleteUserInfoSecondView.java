package com.midenix.peanut.view;

import com.midenix.peanut.model.request.CompleteUserInfoRequest;

/**
 * Second user info step contract; getUserInfo returns the request filled from the form.
 */
public interface ICompleteUserInfoSecondView {
    public CompleteUserInfoRequest getUserInfo();
    public void showToast(String msg);
    public void moveToNext();
    public void setComBtnClickable();
}
