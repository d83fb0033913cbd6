package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserView;

/**
 * User info editing contract: info refresh plus update and icon upload results.
 */
public interface IZiliaoView {
    public void refreshUserInfo(UserView userView);
    public void onUpdateUserInfoSuccess();
    public void onUpdateUserInfoFail();
    public void onUpdateUserInfoSensitive();
    public void onUpdateUserInfoServerError();
    public void onUploadUserIconSuccess();
    public void onUploadUserIconFail();
}
