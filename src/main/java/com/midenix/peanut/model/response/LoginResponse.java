/*
 * Login reply with the user id, the token, the registration step as a string, a use status code
 * and the profile as a UserView. It has no setters, so only reflective parsing fills it.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.UserView;

public class LoginResponse extends BaseResponse {

    private String userId;
    private String token;
    private String regStep;
    private int useStatus;
    private UserView userInfo;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRegStep() {
        return regStep;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public UserView getUserInfo() {
        return userInfo;
    }
}
